/*
 * Checks the help screen's contact rows, install-guide video and YouTube button under Robolectric.
 * It clicks views and reads the intents, WebView loads and toasts they leave behind. The last test
 * turns on activity resolution and registers only a browser for the watch URL, so the app intents
 * fail and the screen's fallbacks show.
 */
package com.velmeza.tradeloomkay

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HelpActivityTest {

    /**
     * Built as a field, so each test gets a freshly created screen, since JUnit makes a new
     * instance per test.
     */
    private val activity = Robolectric.buildActivity(HelpActivity::class.java).setup().get()

    private fun click(id: Int) = activity.findViewById<View>(id).performClick()

    @Test
    fun emailRowSendsToShownAddressAndPhoneRowDials() {
        click(R.id.layoutEmail)
        val chooser = shadowOf(activity).nextStartedActivity
        // The mail intent arrives wrapped in a chooser, so the test unwraps EXTRA_INTENT to reach
        // the SENDTO intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        val email = activity.findViewById<TextView>(R.id.tvContactEmail).text
        // The address is read back from the displayed text, so the check holds whatever address
        // the layout shows.
        assertEquals("mailto:$email", mail.dataString)

        click(R.id.layoutPhone)
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:" + activity.findViewById<TextView>(R.id.tvContactPhone).text, dial.dataString)
    }

    @Test
    fun installGuideShowsTheEmbeddedVideoAndASecondTapHidesIt() {
        val videoCard = activity.findViewById<CardView>(R.id.videoCard)
        val webView = activity.findViewById<WebView>(R.id.webViewVideo)
        val buttonText = activity.findViewById<TextView>(R.id.tvButtonText)
        assertEquals(View.GONE, videoCard.visibility)

        click(R.id.btnViewInstallGuide)
        assertEquals(View.VISIBLE, videoCard.visibility)
        assertEquals("Hide Video", buttonText.text.toString())
        // A data URL that isn't base64 ends at its first '#', as the WebView reads it.
        val load = shadowOf(webView).lastLoadData
        // Both encodings are accepted, so the check holds however the screen loads the embed HTML.
        val page = if (load.encoding == "base64") String(Base64.decode(load.data, Base64.DEFAULT))
            else load.data.substringBefore('#')
        assertTrue(page.contains("src=\"https://www.youtube.com/embed/dQw4w9WgXcQ"))

        click(R.id.btnViewInstallGuide)
        assertEquals("View How to Install", buttonText.text.toString())
        // Hiding the card waits on the main looper, so the fake clock is advanced 400 ms before
        // its visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(View.GONE, videoCard.visibility)
        // On hide, the WebView is pointed at about:blank, so the embedded page is no longer
        // loaded.
        assertEquals("about:blank", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun openYouTubeFiresTheAppIntentAndBackCloses() {
        click(R.id.btnOpenYouTube)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // Without resolution checks, the first intent tried, the YouTube app scheme, is the one
        // recorded.
        assertEquals("vnd.youtube:dQw4w9WgXcQ", intent.dataString)

        activity.findViewById<ImageView>(R.id.btnBack).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutMatchingAppsYouTubeFallsBackToTheBrowserAndContactsSayWhy() {
        // With checkActivities on, starting an intent that nothing resolves throws, which pushes
        // the screen into its fallback paths.
        shadowOf(activity.application).checkActivities(true)
        val browser = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=dQw4w9WgXcQ"))
        val info = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        }
        // Only the browser intent for the watch URL resolves, so the vnd.youtube intent fails and
        // the web URL is started instead.
        shadowOf(activity.packageManager).addResolveInfoForIntent(browser, info)

        click(R.id.btnOpenYouTube)
        assertEquals(browser.dataString, shadowOf(activity).nextStartedActivity.dataString)

        click(R.id.layoutEmail)
        // Nothing resolves the mail and dial intents here, so each row reports its failure as a
        // toast.
        assertEquals("No email app found", ShadowToast.getTextOfLatestToast())
        click(R.id.layoutPhone)
        assertEquals("Cannot make phone call", ShadowToast.getTextOfLatestToast())
    }
}
