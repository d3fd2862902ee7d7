/*
 * Drives MetaTraderActivity through Robolectric to check three things: that the saved trading
 * account reaches both trading paths, that a blank login is refused, and that the connection test
 * talks to the terminal page through its JavaScript bridge. The form helper gives each test a
 * fresh, filled-in and unsaved form. Pressing save then finishes the activity. The first test
 * follows the saved account through CredentialsManager into BackgroundTradingService and
 * TradingActivity, so both paths must read the same stored record.
 */
package com.velmeza.tradeloomkay

import android.content.Intent
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.velmeza.tradeloomkay.utils.CredentialsManager
import com.velmeza.tradeloomkay.utils.TradeLogManager
import com.velmeza.tradeloomkay.utils.WebViewTrader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MetaTraderActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * setup() runs the activity through create, start and resume before the fields are filled, so
     * the views already exist when they are looked up.
     */
    private fun form(login: String, password: String) =
        Robolectric.buildActivity(MetaTraderActivity::class.java).setup().get().also {
            // Position 1 of the platform spinner is expected to be stored as "MT5", as the saved
            // record in the first test shows.
            it.findViewById<android.widget.Spinner>(R.id.spinnerPlatform).setSelection(1)
            it.findViewById<android.widget.EditText>(R.id.etServerName).setText("Broker-Demo")
            it.findViewById<android.widget.EditText>(R.id.etLoginId).setText(login)
            it.findViewById<android.widget.EditText>(R.id.etPassword).setText(password)
        }

    @Test
    fun accountSavedLastIsShownAndUsedByBothTradePaths() {
        // Saving twice with different logins checks that the second save replaces the first. The
        // record read back with first() holds 5550002, and reopening the screen shows that login
        // again.
        for (login in listOf("5550001", "5550002")) {
            val activity = form(login, "secret")
            activity.findViewById<View>(R.id.btnSaveConnection).performClick()
            assertTrue(activity.isFinishing)
        }
        val reopened = Robolectric.buildActivity(MetaTraderActivity::class.java).setup().get()
        assertEquals("5550002", reopened.findViewById<android.widget.EditText>(R.id.etLoginId).text.toString())
        val saved = CredentialsManager(context).getAllCredentials().first()
        assertEquals(listOf("MT5", "5550002", "secret", "Broker-Demo"),
            listOf(saved.platformType, saved.accountId, saved.password, saved.server))

        // The same intent is copied and retargeted for TradingActivity below, so both paths
        // receive identical signal extras.
        val intent = Intent(context, BackgroundTradingService::class.java)
            .putExtra("SIGNAL_ID", 7L).putExtra("SYMBOL", "EURUSD").putExtra("TRADE_TYPE", "BUY")
        Robolectric.buildService(BackgroundTradingService::class.java, intent).create().startCommand(0, 1)
        val logs = TradeLogManager.getLogs(context).map { it.message }
        assertTrue(logs.toString(), "Using: MT5 — 5550002" in logs)
        assertTrue("Loading MT5…" in logs)
        val trading = Robolectric.buildActivity(TradingActivity::class.java, Intent(intent).setClass(context,
            TradingActivity::class.java)).setup().get()
        assertEquals("Opening MT5 for 5550002…", trading.findViewById<android.widget.TextView>(R.id.status_text).text.toString())
    }

    @Test
    fun blankLoginIsRefused() {
        // A login of only spaces counts as empty. The test expects the same refusal toast, an
        // activity that stays open and nothing stored.
        val activity = form("  ", "secret")
        activity.findViewById<View>(R.id.btnSaveConnection).performClick()
        assertEquals("Please enter your MetaTrader login ID", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertFalse(CredentialsManager(context).hasCredentials())
    }

    @Test
    fun testConnectionLoadsTerminalAndShowsReportedLogin() {
        val activity = form("5550001", "secret")
        activity.findViewById<View>(R.id.btnTestConnection).performClick()
        val webView = activity.findViewById<android.webkit.WebView>(R.id.testWebView)
        val shadow = shadowOf(webView)
        assertTrue(shadow.lastLoadedUrl, shadow.lastLoadedUrl.startsWith(WebViewTrader.MT5_TERMINAL_URL))
        assertTrue(shadow.lastLoadedUrl.contains("login=5550001"))

        // Calling onPageFinished directly makes the client inject its script. The test recognises
        // that script by the onLoginResult callback it names.
        shadow.webViewClient.onPageFinished(webView, shadow.lastLoadedUrl)
        assertTrue(shadow.lastEvaluatedJavascript.contains("onLoginResult"))
        val bridge = shadow.getJavascriptInterface(WebViewTrader.JS_INTERFACE) as WebViewTrader.TraderBridge
        bridge.onLoginResult(true, "")
        // idle() runs the main-looper tasks queued by the bridge callback, so any posted status
        // update has landed before the text is read.
        idle()
        val status = activity.findViewById<android.widget.TextView>(R.id.tvConnectionStatus)
        assertEquals("Connected ✓", status.text.toString())
    }
}
