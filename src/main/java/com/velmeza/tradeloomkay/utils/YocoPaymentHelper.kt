/*
 * Sends a checkout request to the shop API and passes the asynchronous answer to the caller's
 * callback as a CheckoutResult. createCheckout builds the request with the fixed currency and
 * enqueues it on a client from ApiService.create. The callback then gets either a success with the
 * redirect URL and checkout id, or a failure with the most specific error text available.
 */
package com.velmeza.tradeloomkay.utils

import android.content.Context
import android.util.Log
import com.velmeza.tradeloomkay.api.ApiService
import com.velmeza.tradeloomkay.api.errorText
import com.velmeza.tradeloomkay.api.CheckoutRequest
import com.velmeza.tradeloomkay.api.CheckoutResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Creates a Yoco checkout through the shop API. The checkout page itself is shown by the caller;
 * only its redirect tells whether the payment went through.
 */
class YocoPaymentHelper(private val context: Context) {

    companion object {
        private const val TAG = "YocoPaymentHelper"
        private const val CURRENCY = "ZAR"
    }

    data class CheckoutResult(
        val success: Boolean,
        val checkoutUrl: String? = null,
        val checkoutId: String? = null,
        val errorMessage: String? = null
    )

    /** The callback runs on the main thread. */
    fun createCheckout(
        amountInCents: Int,
        itemName: String,
        licenseKey: String?,
        duration: Int,
        callback: (CheckoutResult) -> Unit
    ) {
        val request = CheckoutRequest(amountInCents, CURRENCY, itemName, licenseKey, duration)
        ApiService.create(context, true).createYocoCheckout(request)
            .enqueue(object : Callback<CheckoutResponse> {
                override fun onResponse(call: Call<CheckoutResponse>, response: Response<CheckoutResponse>) {
                    val body = response.body()
                    // A 2xx status alone isn't enough. The body must also say success and carry a
                    // non-empty redirect URL; anything less is reported as a failure.
                    if (response.isSuccessful && body != null && body.success && !body.redirectUrl.isNullOrEmpty()) {
                        callback(CheckoutResult(true, body.redirectUrl, body.checkoutId))
                    } else {
                        // The error text falls back from the body's error field, to the error
                        // body's text, to the bare status code. For example, a 502 with neither
                        // gives "HTTP 502".
                        val error = body?.error ?: response.errorText() ?: "HTTP ${response.code()}"
                        Log.e(TAG, "Checkout not created: $error")
                        callback(CheckoutResult(false, errorMessage = error))
                    }
                }

                override fun onFailure(call: Call<CheckoutResponse>, t: Throwable) {
                    Log.e(TAG, "Checkout request failed", t)
                    // Network failures and timeouts end here, so each call reaches the callback
                    // exactly once, through one branch or the other.
                    callback(CheckoutResult(false, errorMessage = t.message ?: "Network error"))
                }
            })
    }
}
