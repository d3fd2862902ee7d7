/*
 * Tests the main screen against a mock shop API whose dispatcher answers each request by path,
 * using licence and release JSON that each test sets. Helpers first put the app in a known state:
 * a saved user id, plus a licence validated through that server and made active. They then open
 * MainActivity and wait until its update check has reached the server and settled. The tests click
 * views and check started or stopped services and activities, visibility, stored licences and the
 * update dialog's three choices.
 */
package com.velmeza.tradeloomkay

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.velmeza.tradeloomkay.services.FloatingOverlayService
import com.velmeza.tradeloomkay.services.SignalListenerService
import com.velmeza.tradeloomkay.utils.CredentialsManager
import com.velmeza.tradeloomkay.utils.LicenseValidator
import java.util.Base64
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val context = RuntimeEnvironment.getApplication()
    @get:Rule val api = ShopApiServer()
    private val server get() = api.server
    /**
     * The key signIn stores; the start and subscribe tests expect this key to be passed on.
     */
    private val key = "GOLD1234ABCD5678"

    // What the test's shop API answers: the licence the validator stores, and the newest release.
    private var licenseJson = ""
    /**
     * While null, the version path answers 404.
     */
    private var releaseJson: String? = null
    /**
     * Volatile because the dispatcher increments it on the server's thread while the test thread
     * polls it.
     */
    @Volatile private var versionRequests = 0

    @Before fun start() {
        // A dispatcher rather than a response queue, because paths such as the version check are
        // hit repeatedly and alongside other requests.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/api/license/validate" -> MockResponse().setBody(licenseJson)
                "/api/app/version" -> {
                    versionRequests++
                    releaseJson?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
                }
                "/robot.png" -> MockResponse().setBody(Buffer().write(PNG)).setHeader("Content-Type", "image/png")
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    /** Stores a licence as the licence server's acceptance stores it and makes it the active one. */
    private fun storeLicence(licenceKey: String = key, product: String = "Gold Robot", image: String? = null,
                             requiresSubscription: Boolean = false) {
        // The image URL becomes a quoted JSON string, or a bare null when absent.
        val imageJson = image?.let { "\"$it\"" } ?: "null"
        licenseJson = """{"success":true,"valid":true,"productName":"$product","productImageUrl":$imageJson,
            "expiryDate":"2099-12-31","requiresSubscription":$requiresSubscription,"subscriptionActive":false}"""
        val validator = LicenseValidator(context)
        // validateLicense asks the mock server, which answers with licenseJson, so that field must
        // be set before this call.
        assertTrue(validator.validateLicense(licenceKey))
        validator.setActiveLicense(licenceKey)
    }

    private fun signIn(image: String? = null, requiresSubscription: Boolean = false) {
        CredentialsManager(context).saveUserId("42")
        storeLicence(image = image, requiresSubscription = requiresSubscription)
    }

    private fun open(): MainActivity = openController().get()

    /** Starts the screen and lets its update check come back. */
    private fun openController(): ActivityController<MainActivity> {
        // The count is taken before setup, so the wait is for this launch's update check rather
        // than an earlier one.
        val before = versionRequests
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil { versionRequests > before }
        // Thirty short rounds of idling and sleeping let the version answer, which arrives on
        // another thread, be handled on the main looper.
        repeat(30) { idle(); Thread.sleep(10) }
        return controller
    }

    private fun visible(activity: MainActivity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    private fun nextActivity(activity: MainActivity): Intent = shadowOf(activity).nextStartedActivity

    private fun click(activity: MainActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun withoutStoredUserLoginOpens() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Without a saved user id, the screen sends the user to login at once, so no update-check
        // wait is used.
        assertEquals(LoginActivity::class.java.name, nextActivity(activity).component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutLicenceTheNoLicenceStateLeadsToManageLicenses() {
        CredentialsManager(context).saveUserId("42")
        val activity = open()
        assertTrue(visible(activity, R.id.no_license_container))
        assertFalse(visible(activity, R.id.action_buttons_container))

        click(activity, R.id.add_robot_button_centered)
        val intent = nextActivity(activity)
        assertEquals(ManageLicensesActivity::class.java.name, intent.component!!.className)
        // The centered button passes FROM_SPLASH=true, unlike the header button and card checked
        // in the licence test.
        assertTrue(intent.getBooleanExtra("FROM_SPLASH", false))
    }

    @Test
    fun signInTokenStoredByAnEarlierLaunchIsSentWithTheUpdateCheck() {
        CredentialsManager(context).apply { saveUserId("42"); saveAuthToken("tok-stored") }
        open()
        // No licence is validated here, so the update check is the first request the server
        // records, carrying the token from storage.
        assertEquals("Bearer tok-stored", server.takeRequest().getHeader("Authorization"))
    }

    private fun name(activity: MainActivity) =
        activity.findViewById<TextView>(R.id.product_name_header).text.toString()

    @Test
    fun activeLicenceShowsProductWithItsImageOrTheNoImageHeader() {
        // The mock server serves the companion's PNG bytes at /robot.png.
        signIn(image = server.url("/robot.png").toString())
        val controller = openController()
        val activity = controller.get()
        assertEquals("Gold Robot", name(activity))
        assertFalse(visible(activity, R.id.no_license_container))
        // The header image loads asynchronously: the spacer shows once it has arrived, and the
        // background then holds a bitmap.
        idleUntil { visible(activity, R.id.header_image_spacer) }
        assertTrue(activity.findViewById<View>(R.id.header_background).background is BitmapDrawable)

        // Another licence, whose image can't be had, made active elsewhere: back here it shows.
        storeLicence("SILV1234ABCD0000", "Silver Robot", server.url("/missing.png").toString())
        // Only the pause and resume cycle runs here, with no new activity built, yet the screen
        // must pick up the newly active licence.
        controller.pause().resume()
        idleUntil { !visible(activity, R.id.header_image_spacer) }
        assertEquals("Silver Robot", name(activity))
        // The server answers /missing.png with a 404, so the header shows without a spacer and
        // without the gradient over the text.
        assertFalse(visible(activity, R.id.text_overlay_gradient))

        for (id in listOf(R.id.add_robot_button, R.id.ea_selection_card)) {
            click(activity, id)
            val intent = nextActivity(activity)
            assertEquals(ManageLicensesActivity::class.java.name, intent.component!!.className)
            // These two entry points open licence management without any FROM_SPLASH extra.
            assertFalse(intent.hasExtra("FROM_SPLASH"))
        }
    }

    @Test
    fun startRunsSignalServiceWithLicenceAndOverlayAndStopEndsBoth() {
        signIn()
        val activity = open()
        click(activity, R.id.start_button)
        val signal = shadowOf(activity).nextStartedService
        assertEquals(SignalListenerService::class.java.name, signal.component!!.className)
        // The signal service gets the active key and product name as extras; the overlay service
        // is started right after it.
        assertEquals(key, signal.getStringExtra("LICENSE_KEY"))
        assertEquals("Gold Robot", signal.getStringExtra("PRODUCT_NAME"))
        assertEquals(FloatingOverlayService::class.java.name, shadowOf(activity).nextStartedService.component!!.className)
        assertEquals("Stop", activity.findViewById<TextView>(R.id.btnStartText).text.toString())

        click(activity, R.id.start_button)
        // Stop ends both services in the same order they were started.
        val stopped = listOf(shadowOf(activity).nextStoppedService, shadowOf(activity).nextStoppedService)
        assertEquals(listOf(SignalListenerService::class.java.name, FloatingOverlayService::class.java.name),
            stopped.map { it.component!!.className })
        assertEquals("Start", activity.findViewById<TextView>(R.id.btnStartText).text.toString())
    }

    @Test
    fun subscriptionWarningLeadsToSubscriptionAndBlocksStart() {
        signIn(requiresSubscription = true)
        val activity = open()
        assertTrue(visible(activity, R.id.subscription_warning_card))

        click(activity, R.id.start_button)
        // This licence requires a subscription and subscriptionActive is false, so start begins no
        // service.
        assertNull(shadowOf(activity).nextStartedService)

        click(activity, R.id.subscribe_now_button)
        val intent = nextActivity(activity)
        assertEquals(SubscriptionActivity::class.java.name, intent.component!!.className)
        // The key passed is the active licence's, under SubscriptionActivity's own extra name.
        assertEquals(key, intent.getStringExtra(SubscriptionActivity.EXTRA_LICENSE_KEY))
    }

    @Test
    fun navigationItemsAndSymbolsOpenTheirScreens() {
        signIn()
        val activity = open()
        val targets = mapOf(
            R.id.nav_metatrader to MetaTraderActivity::class.java,
            R.id.nav_profile to ProfileActivity::class.java,
            R.id.nav_help to HelpActivity::class.java,
            R.id.symbols_button to PairsActivity::class.java
        )
        for ((id, screen) in targets) {
            click(activity, id)
            assertEquals(screen.name, nextActivity(activity).component!!.className)
        }
    }

    @Test
    fun deleteRemovesTheLicenceOnlyAfterConfirm() {
        signIn()
        val activity = open()
        click(activity, R.id.delete_button)
        // Cancel leaves the licence stored and active. Only the positive button deletes it, after
        // which the no-licence state shows again.
        pressDialogButton(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(key, LicenseValidator(context).getActiveLicenseKey())

        click(activity, R.id.delete_button)
        pressDialogButton(AlertDialog.BUTTON_POSITIVE)
        assertTrue(LicenseValidator(context).getAllLicenses().isEmpty())
        assertNull(LicenseValidator(context).getActiveLicenseKey())
        assertTrue(visible(activity, R.id.no_license_container))
    }

    /** Opens the screen and returns the update dialog it shows, or null. */
    private fun updateDialog(): AlertDialog? {
        // The previous latest dialog is remembered, so a dialog from an earlier open isn't
        // mistaken for a new one.
        val before = ShadowDialog.getLatestDialog()
        open()
        return (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it !== before && it.isShowing }
    }

    @Test
    fun newerReleaseOffersUpdateLaterAndSkip() {
        signIn()
        releaseJson = """{"versionCode":1,"versionName":"1.0"}"""
        // The assertions show that versionCode 1 brings no dialog while versionCode 2 does.
        assertNull(updateDialog())

        releaseJson = """{"versionCode":2,"versionName":"2.0","downloadUrl":"${server.url("/app.apk")}"}"""
        // With a downloadUrl, the positive button hands the APK URL to DownloadManager, whose
        // shadow records it as request 0.
        pressDialogButton(AlertDialog.BUTTON_POSITIVE, updateDialog()!!)
        val download = shadowOf(context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).getRequest(0)
        assertEquals(server.url("/app.apk").toString(), shadowOf(download).uri.toString())

        releaseJson = """{"versionCode":2,"versionName":"2.0"}"""
        pressDialogButton(AlertDialog.BUTTON_POSITIVE, updateDialog()!!)
        // Without a downloadUrl, the positive button opens the store page for this package
        // instead, started from the application context.
        assertEquals("market://details?id=${context.packageName}", shadowOf(context).nextStartedActivity.dataString)

        // The neutral button still lets the next open offer version 2. The negative button stops
        // that offer, so the final open shows no dialog.
        pressDialogButton(AlertDialog.BUTTON_NEUTRAL, updateDialog()!!)
        pressDialogButton(AlertDialog.BUTTON_NEGATIVE, updateDialog()!!)
        assertNull(updateDialog())
    }

    companion object {
        /**
         * Bytes served for /robot.png so the header has an image to decode.
         */
        val PNG: ByteArray = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==")
    }
}
