/*
 * Exercises the licence management screen with a mock shop API rooted at "/", so request paths
 * appear as /license/... in the assertions. Licences are stored by queuing accepting answers and
 * running LicenseValidator. The screen is then opened and its RecyclerView rows are read and
 * clicked. The tests cover adding a key, key masking and date formatting, activation with and
 * without a needed subscription, refresh and removal, and the FROM_SPLASH flow that won't let the
 * user leave until a licence is active.
 */
package com.velmeza.tradeloomkay

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.velmeza.tradeloomkay.utils.LicenseValidator
import com.velmeza.tradeloomkay.utils.SubscriptionManager
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The tall screen lays out both licence rows, because findViewHolderForAdapterPosition gives null
 * for rows that aren't laid out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class ManageLicensesActivityTest {

    private val context = RuntimeEnvironment.getApplication()
    @get:Rule val api = ShopApiServer("/")
    private val server get() = api.server
    /**
     * The masked form keeps the first and last four characters, e.g. PERP-****-5678.
     */
    private val perpetual = "PERP1234ABCD5678"
    private val needsSub = "SUBS1234ABCD9999"

    /**
     * subscriptionActive is always false here, so a licence with requiresSubscription true can't
     * be activated directly.
     */
    private fun accepting(product: String, expiry: String, requiresSubscription: Boolean) =
        MockResponse().setBody("""{"success":true,"valid":true,"productName":"$product",
            "expiryDate":"$expiry","requiresSubscription":$requiresSubscription,"subscriptionActive":false}""")

    /** Stores both licences the way validation does: through an accepting licence server. */
    private fun storeTwoLicenses() {
        server.enqueue(accepting("Gold Robot", "2099-12-31", false))
        server.enqueue(accepting("Silver Robot", "2099-06-30", true))
        val validator = LicenseValidator(context)
        assertTrue(validator.validateLicense(perpetual))
        assertTrue(validator.validateLicense(needsSub))
        // The two validation requests are removed from the record, so each test's takeRequest sees
        // only its own requests.
        server.takeRequest(); server.takeRequest()
    }

    private fun open() = Robolectric.buildActivity(ManageLicensesActivity::class.java).setup().get()

    private fun row(activity: Activity, position: Int): View {
        // Idling first lets the list apply pending adapter changes, such as the status redraw
        // after an activation.
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.licenses_recycler_view)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun enteredKeyGoesToLicenseServerAndItsRefusalShows() {
        server.enqueue(MockResponse().setResponseCode(403)
            .setBody("""{"success":false,"valid":false,"message":"License not found"}"""))
        val activity = open()
        val add = activity.findViewById<CardView>(R.id.add_license_button)

        add.performClick()
        assertEquals("Please enter a license key", ShadowToast.getTextOfLatestToast())
        // An empty key is refused on the screen with no request sent.
        assertEquals(0, server.requestCount)

        // The surrounding spaces are trimmed before sending, as the request body below shows.
        activity.findViewById<TextInputEditText>(R.id.license_key_input).setText(" NEWKEY12345678 ")
        add.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "Invalid license key" }
        val request = server.takeRequest()
        assertEquals("/license/validate", request.path)
        assertEquals("""{"licenseKey":"NEWKEY12345678"}""", request.body.readUtf8())
        // A refused key is not stored, and the add button is enabled again for another try.
        assertTrue(LicenseValidator(context).getAllLicenses().isEmpty())
        assertTrue(add.isEnabled)
    }

    @Test
    fun storedLicensesAreListedMaskedAndThePerpetualOneActivates() {
        storeTwoLicenses()
        val activity = open()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.empty_state_text).visibility)

        val first = row(activity, 0)
        assertEquals("Gold Robot", first.findViewById<TextView>(R.id.product_name).text.toString())
        assertEquals("PERP-****-5678", first.findViewById<TextView>(R.id.license_key).text.toString())
        // The server's 2099-12-31 is shown as "Dec 31, 2099".
        assertEquals("Dec 31, 2099", first.findViewById<TextView>(R.id.expiry_date).text.toString())
        val second = row(activity, 1)
        assertEquals("SUBS-****-9999", second.findViewById<TextView>(R.id.license_key).text.toString())
        assertEquals("Jun 30, 2099", second.findViewById<TextView>(R.id.expiry_date).text.toString())
        // A licence that needs a subscription gets a different button label from the activate
        // label.
        assertEquals("Needs Subscription", second.findViewById<MaterialButton>(R.id.activate_button).text.toString())

        // Activation takes effect without idling: the active key and toast are checked right after
        // the click.
        first.findViewById<MaterialButton>(R.id.activate_button).performClick()
        assertEquals(perpetual, LicenseValidator(context).getActiveLicenseKey())
        assertEquals("Activated license for Gold Robot", ShadowToast.getTextOfLatestToast())
        assertEquals("Active", row(activity, 0).findViewById<TextView>(R.id.status).text.toString())
    }

    @Test
    fun subscriptionLicenseOpensSubscriptionAndActivatesAfterIt() {
        storeTwoLicenses()
        val activity = open()
        row(activity, 1).findViewById<MaterialButton>(R.id.activate_button).performClick()
        // The dialog's positive button leads to SubscriptionActivity with the key and from_license
        // set, and nothing is activated yet.
        pressDialogButton(AlertDialog.BUTTON_POSITIVE)

        val request = shadowOf(activity).nextStartedActivity
        assertEquals(SubscriptionActivity::class.java.name, request.component!!.className)
        assertEquals(needsSub, request.getStringExtra("license_key"))
        assertTrue(request.getBooleanExtra("from_license", false))
        assertNull(LicenseValidator(context).getActiveLicenseKey())

        // A saved subscription plus an OK result carrying subscription_activated and the key make
        // the screen activate the licence.
        SubscriptionManager(context).saveSubscription("Lifetime App Subscription", 30, "T1")
        val result = Intent().putExtra("subscription_activated", true).putExtra("license_key", needsSub)
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result)
        assertEquals(needsSub, LicenseValidator(context).getActiveLicenseKey())
        assertEquals("Activated license for Silver Robot", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun refreshReportsServerAnswerAndRemoveAsksFirst() {
        storeTwoLicenses()
        val activity = open()
        server.enqueue(MockResponse().setResponseCode(404)
            .setBody("""{"success":false,"valid":false,"message":"License not found"}"""))
        row(activity, 1).findViewById<MaterialButton>(R.id.refresh_button).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "License not found" }
        // Refresh sends the key in the status query string, and the 404 body's message becomes the
        // toast.
        assertEquals("/license/status?licenseKey=$needsSub", server.takeRequest().path)

        row(activity, 0).findViewById<MaterialButton>(R.id.delete_button).performClick()
        pressDialogButton(AlertDialog.BUTTON_NEGATIVE)
        // Cancelling keeps both licences. Confirming removes the first row's licence, the
        // perpetual one.
        assertEquals(2, LicenseValidator(context).getAllLicenses().size)

        row(activity, 0).findViewById<MaterialButton>(R.id.delete_button).performClick()
        pressDialogButton(AlertDialog.BUTTON_POSITIVE)
        assertEquals(listOf(needsSub), LicenseValidator(context).getAllLicenses())
        assertEquals("License removed", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun fromSplashBackAsksUntilALicenseIsActivatedThenMovesOn() {
        storeTwoLicenses()
        val intent = Intent(context, ManageLicensesActivity::class.java).putExtra("FROM_SPLASH", true)
        val activity = Robolectric.buildActivity(ManageLicensesActivity::class.java, intent).setup().get()
        // Opened from splash, the screen shows no back button. Back asks before leaving, and the
        // negative answer keeps the screen open.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btnBack).visibility)

        activity.onBackPressed()
        pressDialogButton(AlertDialog.BUTTON_NEGATIVE)
        assertFalse(activity.isFinishing)

        // In this mode, activating a licence moves straight on to MetaTraderActivity and finishes
        // the screen.
        row(activity, 0).findViewById<MaterialButton>(R.id.activate_button).performClick()
        assertEquals(MetaTraderActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
