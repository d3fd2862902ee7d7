package com.velmeza.tradeloomkay.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.velmeza.tradeloomkay.api.ApiService
import com.velmeza.tradeloomkay.api.errorText
import com.velmeza.tradeloomkay.api.LicenseRequest
import com.velmeza.tradeloomkay.api.LicenseResponse
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Keeps the license keys the license server accepted, each with its details, and the active key.
 * Only an accepting server answer stores a key.
 */
class LicenseValidator(private val context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    companion object {
        private const val TAG = "LicenseValidator"
        private const val PREFS_NAME = "license_prefs"
        private const val KEY_LICENSES = "licenses"
        private const val KEY_ACTIVE_LICENSE = "active_license_key"
        private const val DEFAULT_PRODUCT_NAME = "Unknown Product"
        private const val DAY_MS = 24L * 60 * 60 * 1000
    }

    /** Blocking: call off the main thread. */
    fun validateLicense(licenseKey: String): Boolean {
        return try {
            val response = ApiService.create(context, true)
                .validateLicense(LicenseRequest(licenseKey))
                .execute()
            val body = response.body()
            if (response.isSuccessful && body != null && body.success && body.valid) {
                storeLicense(licenseKey, body)
                true
            } else {
                Log.w(TAG, "License rejected (HTTP ${response.code()}): ${body?.message}")
                false
            }
        } catch (e: Exception) {
            Log.e(TAG, "License validation failed", e)
            false
        }
    }

    /** The callback runs on the main thread with the server's answer. */
    fun refreshLicenseStatus(licenseKey: String, callback: (Boolean, String) -> Unit) {
        ApiService.create(context, true).getLicenseStatus(licenseKey)
            .enqueue(object : Callback<LicenseResponse> {
                override fun onResponse(call: Call<LicenseResponse>, response: Response<LicenseResponse>) {
                    val body = response.body()
                    if (response.isSuccessful && body != null && body.success && body.valid) {
                        storeLicense(licenseKey, body)
                        callback(true, body.message ?: "License status updated")
                    } else {
                        val message = body?.message
                            ?: response.errorText()
                            ?: "License is not valid (HTTP ${response.code()})"
                        callback(false, message)
                    }
                }

                override fun onFailure(call: Call<LicenseResponse>, t: Throwable) {
                    Log.e(TAG, "License status refresh failed", t)
                    callback(false, "Could not reach license server: ${t.message}")
                }
            })
    }

    fun getLicenseDetails(licenseKey: String): Map<String, Any?>? {
        val details = readLicenses().optJSONObject(licenseKey) ?: return null
        return mapOf(
            "productName" to details.optString("productName", DEFAULT_PRODUCT_NAME),
            "productImageUrl" to (if (details.isNull("productImageUrl")) null else details.getString("productImageUrl")),
            "expiryDate" to details.optString("expiryDate", ""),
            "requiresSubscription" to details.optBoolean("requiresSubscription", false),
            "subscriptionActive" to details.optBoolean("subscriptionActive", false)
        )
    }

    fun getAllLicenses(): List<String> = readLicenses().keys().asSequence().toList()

    fun getActiveLicenseKey(): String? = prefs.getString(KEY_ACTIVE_LICENSE, null)

    fun setActiveLicense(licenseKey: String) {
        prefs.edit().putString(KEY_ACTIVE_LICENSE, licenseKey).apply()
    }

    fun removeLicense(licenseKey: String) {
        val licenses = readLicenses()
        licenses.remove(licenseKey)
        val editor = prefs.edit().putString(KEY_LICENSES, licenses.toString())
        if (getActiveLicenseKey() == licenseKey) {
            editor.remove(KEY_ACTIVE_LICENSE)
        }
        editor.apply()
    }

    /** An active, stored license whose expiry day has not passed. No expiry date means none. */
    fun isLicenseValid(): Boolean {
        val activeKey = getActiveLicenseKey() ?: return false
        if (getLicenseDetails(activeKey) == null) return false
        val expiry = getLicenseExpiryDate()
        return expiry <= 0L || System.currentTimeMillis() < expiry + DAY_MS
    }

    /** Product name of the active license. */
    fun getProductName(): String {
        val activeKey = getActiveLicenseKey() ?: return DEFAULT_PRODUCT_NAME
        return getLicenseDetails(activeKey)?.get("productName") as? String ?: DEFAULT_PRODUCT_NAME
    }

    /** Expiry of the active license in millis (midnight, local time), or 0 when there is none. */
    fun getLicenseExpiryDate(): Long {
        val activeKey = getActiveLicenseKey() ?: return 0L
        val expiry = getLicenseDetails(activeKey)?.get("expiryDate") as? String ?: return 0L
        return try {
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(expiry)?.time ?: 0L
        } catch (e: Exception) {
            0L
        }
    }

    private fun storeLicense(licenseKey: String, response: LicenseResponse) {
        val details = JSONObject()
            .put("productName", response.productName ?: DEFAULT_PRODUCT_NAME)
            .put("productImageUrl", response.productImageUrl ?: JSONObject.NULL)
            .put("expiryDate", response.expiryDate ?: "")
            .put("requiresSubscription", response.requiresSubscription)
            .put("subscriptionActive", response.subscriptionActive)
        val licenses = readLicenses().put(licenseKey, details)
        prefs.edit().putString(KEY_LICENSES, licenses.toString()).apply()
    }

    private fun readLicenses(): JSONObject =
        try {
            JSONObject(prefs.getString(KEY_LICENSES, null) ?: "{}")
        } catch (e: Exception) {
            JSONObject()
        }
}
