/*
 * Exercises SubscriptionActivity's two payment methods and its WebView outcomes against a
 * MockWebServer run by ShopApiServer. The default method first posts a checkout request to the
 * server and then loads the redirectUrl it returns. The radio_payfast method instead builds the
 * payment URL locally and makes no server call. Outcomes come from the URLs the payment page
 * redirects to: a success path stores the subscription, and a cancel path restores the form.
 * Opening with a license key also sets EXTRA_FROM_LICENSE. In that flow, success returns the key
 * as a result and back asks for confirmation. Without the key, success opens
 * ManageLicensesActivity.
 */
package com.velmeza.tradeloomkay

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.button.MaterialButton
import com.velmeza.tradeloomkay.utils.SubscriptionManager
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SubscriptionActivityTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * With base path "/", request paths such as /payments/yoco/checkout reach the server unchanged
     * from its root.
     */
    @get:Rule val api = ShopApiServer("/")
    private val server get() = api.server

    /**
     * Without a key the intent carries neither extra. That is the non-license flow used by the
     * error and manage-licenses tests.
     */
    private fun open(licenseKey: String? = null): SubscriptionActivity {
        val intent = Intent(context, SubscriptionActivity::class.java)
        if (licenseKey != null) {
            intent.putExtra(SubscriptionActivity.EXTRA_LICENSE_KEY, licenseKey)
                .putExtra(SubscriptionActivity.EXTRA_FROM_LICENSE, true)
        }
        return Robolectric.buildActivity(SubscriptionActivity::class.java, intent).setup().get()
    }

    private fun webView(activity: Activity) = activity.findViewById<WebView>(R.id.payment_webview)

    /** The payment page redirects to [url]; the activity's WebViewClient decides what it means. */
    private fun redirect(activity: Activity, url: String): Boolean {
        val view = webView(activity)
        return shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, url)
    }

    @Test
    fun yocoCreatesCheckoutAndLoadsItsPage() {
        server.enqueue(MockResponse().setBody(
            """{"success":true,"checkoutId":"ch_1","redirectUrl":"https://pay.example/checkout/ch_1"}"""))
        val activity = open("SUBS1234ABCD9999")
        activity.findViewById<MaterialButton>(R.id.yearly_button).performClick()

        // The checkout reply arrives from another thread, so the main looper is polled until the
        // WebView has loaded a URL.
        idleUntil { shadowOf(webView(activity)).lastLoadedUrl != null }
        assertEquals("https://pay.example/checkout/ch_1", shadowOf(webView(activity)).lastLoadedUrl)
        assertEquals(View.VISIBLE, webView(activity).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.yearly_card).visibility)
        // takeRequest returns the single checkout call. Its path and JSON body show what the
        // activity sent.
        val request = server.takeRequest()
        assertEquals("/payments/yoco/checkout", request.path)
        val body = request.body.readUtf8()
        // Worked amount: 32000 cents for the yearly button. This matches the amount=320.00 that
        // the other method puts in its URL.
        assertTrue(body, body.contains("\"amountInCents\":32000") && body.contains("\"licenseKey\":\"SUBS1234ABCD9999\""))
        // Creating a checkout stores nothing. Only a success redirect activates the subscription.
        assertFalse(SubscriptionManager(context).hasActiveSubscription())
    }

    @Test
    fun unreachableServerShowsYocoError() {
        // The server is shut down before the click, so the request fails to connect. The failure
        // must surface as a toast starting "Yoco Error:" and a status message, with the WebView
        // left hidden.
        server.shutdown()
        val activity = open()
        activity.findViewById<MaterialButton>(R.id.yearly_button).performClick()

        idleUntil { ShadowToast.getTextOfLatestToast()?.startsWith("Yoco Error:") == true }
        assertEquals("Error creating Yoco payment session",
            activity.findViewById<TextView>(R.id.status_text).text.toString())
        assertEquals(View.GONE, webView(activity).visibility)
    }

    @Test
    fun payFastLoadsBuiltUrlAndCancelRestoresForm() {
        val activity = open("SUBS1234ABCD9999")
        activity.findViewById<RadioButton>(R.id.radio_payfast).performClick()
        activity.findViewById<MaterialButton>(R.id.yearly_button).performClick()

        val url = shadowOf(webView(activity)).lastLoadedUrl
        assertTrue(url, url.startsWith("https://www.payfast.co.za/eng/process?"))
        assertTrue(url, url.contains("amount=320.00") && url.contains("custom_str1=SUBS1234ABCD9999"))
        // No request reached the server, so this method never calls the shop API.
        assertEquals(0, server.requestCount)

        // Only the /payment/cancel path matters here. It must hide the WebView, show the plan and
        // method cards again and report the cancellation.
        assertTrue(redirect(activity, "https://merchant-site.example/payment/cancel"))
        assertEquals(View.GONE, webView(activity).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.yearly_card).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.payment_method_card).visibility)
        assertEquals("Payment cancelled. Please try again.",
            activity.findViewById<TextView>(R.id.status_text).text.toString())
        assertFalse(SubscriptionManager(context).hasActiveSubscription())
    }

    @Test
    fun successUrlInLicenseFlowStoresSubscriptionAndReturnsKey() {
        val activity = open("SUBS1234ABCD9999")
        assertTrue(redirect(activity, "https://merchant-site.example/payment/success"))

        val manager = SubscriptionManager(context)
        assertTrue(manager.hasActiveSubscription())
        // With no plan picked, a success is stored with the type "Lifetime App Subscription".
        assertEquals("Lifetime App Subscription", manager.getSubscriptionType())
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result intent carries the license key the screen was opened with, under
        // "license_key".
        assertEquals("SUBS1234ABCD9999", shadowOf(activity).resultIntent.getStringExtra("license_key"))
    }

    @Test
    fun successUrlOutsideLicenseFlowOpensManageLicenses() {
        val activity = open()
        assertTrue(redirect(activity, "https://merchant-site.example/payment/success"))

        assertTrue(SubscriptionManager(context).hasActiveSubscription())
        assertEquals(ManageLicensesActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backInLicenseFlowAsksFirst() {
        val activity = open("SUBS1234ABCD9999")
        // Back in the license flow does not finish at once. It shows an AlertDialog whose positive
        // button finishes the activity with RESULT_CANCELED.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)

        pressDialogButton(AlertDialog.BUTTON_POSITIVE)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
