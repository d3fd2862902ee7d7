/*
 * Follows signals from polling through to trade execution. SignalListenerService polls the shop
 * API served by ShopApiServer and skips signals that already existed when monitoring began, as
 * well as symbols that were not selected. It then starts TradingActivity with that symbol's trade
 * count. TradingActivity either trades in its own WebView or, when the trading UI is off, passes
 * the same extras to BackgroundTradingService and finishes. Both paths drive the terminal page
 * through WebViewTrader.TraderBridge: onLoginResult starts placing orders, and each onTradeResult
 * counts toward the target. A watchdog stops the service after a long wait. Each bridge call is
 * followed by idle() so that posted updates run before the assertions.
 */
package com.velmeza.tradeloomkay

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.velmeza.tradeloomkay.services.FloatingOverlayService
import com.velmeza.tradeloomkay.services.SignalListenerService
import com.velmeza.tradeloomkay.utils.CredentialsManager
import com.velmeza.tradeloomkay.utils.NotificationActionReceiver
import com.velmeza.tradeloomkay.utils.SymbolPreferences
import com.velmeza.tradeloomkay.utils.SymbolsManager
import com.velmeza.tradeloomkay.utils.TradeLogManager
import com.velmeza.tradeloomkay.utils.TradingCredentials
import com.velmeza.tradeloomkay.utils.TradingPreferences
import com.velmeza.tradeloomkay.utils.WebViewTrader
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TradingFlowTest {

    private val context = RuntimeEnvironment.getApplication()
    @get:Rule val api = ShopApiServer()
    private val server get() = api.server

    private fun logs() = TradeLogManager.getLogs(context).map { it.message }

    /**
     * Built as a lambda so that a failure message shows the log at the moment of timing out.
     */
    private val timedOut = { "timed out: ${logs()}" }

    private fun signalJson(id: Int, symbol: String) =
        """{"id":$id,"signalId":$id,"symbol":"$symbol","type":"BUY","price":1.1,"tp":1.2,"sl":1.0,""" +
            """"lots":0.1,"comment":"","productName":"Robot","createdAt":""}"""

    /**
     * The PRODUCT_NAME extra must reach the poll request as product=Robot, which the first test
     * checks.
     */
    private fun startListener() = Robolectric.buildService(SignalListenerService::class.java,
        Intent().putExtra("PRODUCT_NAME", "Robot")).create().startCommand(0, 1)

    private fun signalIntent(trades: Int) = Intent(context, TradingActivity::class.java)
        .putExtra("SIGNAL_ID", 3L).putExtra("SYMBOL", "EURUSD").putExtra("TRADE_TYPE", "BUY")
        .putExtra("LOT_SIZE", 0.2).putExtra("TRADES", trades)

    /**
     * Saves one MT4 account. Its login 111 appears in the status texts, and its platform selects
     * MT4_TERMINAL_URL.
     */
    private fun saveAccount() = CredentialsManager(context)
        .saveCredentials(TradingCredentials("MT4_111", "MT4", "111", "pw", "Demo", "MetaQuotes"))

    private fun startBackground(intent: Intent) =
        Robolectric.buildService(BackgroundTradingService::class.java, intent).create().startCommand(0, 1)

    /**
     * Reads the service's private webView field by reflection, because the tests need the exact
     * WebView the service created. A second start command replaces that WebView.
     */
    private fun webViewOf(service: BackgroundTradingService) = BackgroundTradingService::class.java
        .getDeclaredField("webView").apply { isAccessible = true }.get(service) as WebView

    private fun bridgeOf(webView: WebView) =
        shadowOf(webView).getJavascriptInterface(WebViewTrader.JS_INTERFACE) as WebViewTrader.TraderBridge

    @Test
    fun signalForChosenSymbolStartsTradingActivityAndAnotherIsSkipped() {
        SymbolsManager(context).symbolPreferences =
            SymbolPreferences(selectedSymbols = setOf("EURUSD"), symbolTrades = mapOf("EURUSD" to 4))
        // Signal 1 was stored before monitoring started: only the next poll's signals are traded.
        server.enqueue(MockResponse().setBody("""{"success":true,"signals":[${signalJson(1, "EURUSD")}]}"""))
        // The second poll returns one wanted and one unwanted symbol. The wait ends when the
        // GBPUSD skip is logged.
        server.enqueue(MockResponse().setBody(
            """{"success":true,"signals":[${signalJson(2, "EURUSD")},${signalJson(3, "GBPUSD")}]}"""))
        val controller = startListener()
        try {
            idleUntil(timedOut) { "Signal skipped: GBPUSD not in selected symbols" in logs() }
            val started = shadowOf(context).nextStartedActivity
            assertEquals(TradingActivity::class.java.name, started.component!!.className)
            assertEquals("EURUSD", started.getStringExtra("SYMBOL"))
            assertEquals(2L, started.getLongExtra("SIGNAL_ID", 0))
            assertEquals(4, started.getIntExtra("TRADES", 0))
            // Exactly one activity was started: neither signal 1 from the first poll nor signal 3
            // for GBPUSD started anything.
            assertEquals(null, shadowOf(context).nextStartedActivity)
            // takeRequest returns the earliest request, which is the first poll.
            assertTrue(server.takeRequest().path!!.contains("product=Robot"))
        } finally {
            controller.destroy()
        }
    }

    @Test
    fun networkErrorIsReportedOncePerOutageAndOtherErrorsAsErrors() {
        // A 500 reply is expected to be reported with the same friendly network line as a
        // connection failure.
        server.enqueue(MockResponse().setResponseCode(500))
        val controller = startListener()
        try {
            val friendly = "Network unavailable — retrying automatically…"
            idleUntil(timedOut) { friendly in logs() }
            // A further network error during the same outage must not add a second friendly line.
            // A non-network message is logged with the "Service error:" prefix.
            controller.get().onError("Network error: failed to connect")
            assertEquals(1, logs().count { it == friendly })
            controller.get().onError("Unknown product")
            assertTrue("Service error: Unknown product" in logs())
        } finally {
            controller.destroy()
        }
    }

    @Test
    fun withTradingUiOnTradingActivityTradesInItsWebViewAndCloses() {
        saveAccount()
        // The trading UI is left at its default, so the activity trades in its own WebView and
        // shows its progress in status_text.
        val activity = Robolectric.buildActivity(TradingActivity::class.java, signalIntent(1)).setup().get()
        val status = activity.findViewById<TextView>(R.id.status_text)
        assertEquals("Opening MT4 for 111…", status.text.toString())
        val bridge = bridgeOf(activity.findViewById(R.id.trading_webview))
        bridge.onLoginResult(true, "")
        idle()
        // The status counts follow the TRADES extra. Here it is 1, so the text says "1 order(s)"
        // and completion follows a single success.
        assertEquals("Logged in — placing 1 order(s)…", status.text.toString())
        bridge.onTradeResult(true, "done")
        idle()
        assertEquals("All 1 trade(s) completed ✓", status.text.toString())
        activity.findViewById<View>(R.id.close_button).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withAllSymbolsTradingActivityPlacesOneOrderAsTheBackgroundServiceDoes() {
        saveAccount()
        SymbolsManager(context).symbolPreferences = SymbolPreferences(useAllSymbols = true)
        // Three trades are requested, but with useAllSymbols set only one order is placed.
        val activity = Robolectric.buildActivity(TradingActivity::class.java, signalIntent(3)).setup().get()
        bridgeOf(activity.findViewById(R.id.trading_webview)).onLoginResult(true, "")
        idle()
        assertEquals("Logged in — placing 1 order(s)…", activity.findViewById<TextView>(R.id.status_text).text.toString())
    }

    @Test
    fun withTradingUiOffBackgroundServiceCountsSuccessesToTargetAndStops() {
        saveAccount()
        TradingPreferences(context).setShowTradingUI(false)
        // create() alone is enough. With the UI off, the activity passes the signal on during
        // onCreate and finishes before it is shown.
        val activity = Robolectric.buildActivity(TradingActivity::class.java, signalIntent(2)).create().get()
        assertTrue(activity.isFinishing)
        val serviceIntent = shadowOf(context).nextStartedService
        assertEquals(BackgroundTradingService::class.java.name, serviceIntent.component!!.className)
        assertEquals(2, serviceIntent.getIntExtra("TRADES", 0))

        val service = startBackground(serviceIntent).get()
        val webView = webViewOf(service)
        assertTrue(shadowOf(webView).lastLoadedUrl.startsWith(WebViewTrader.MT4_TERMINAL_URL))
        val bridge = bridgeOf(webView)
        bridge.onLoginResult(true, "")
        idle()
        // After login, the evaluated script names the symbol in quotes, so the order goes to
        // EURUSD.
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("\"EURUSD\""))
        bridge.onTradeResult(true, "done")
        idle()
        // Worked count: TRADES is 2. The first success leaves the service running, and the second
        // reaches the target and stops it.
        assertFalse(shadowOf(service).isStoppedBySelf)
        bridge.onTradeResult(true, "done")
        idle()
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue("All 2 trade(s) completed ✓" in logs())
    }

    @Test
    fun backgroundServiceStopsOnFailureClampsCountAndLogsTimeout() {
        saveAccount()
        val failing = startBackground(signalIntent(1))
        val bridge = bridgeOf(webViewOf(failing.get()))
        bridge.onLoginResult(true, "")
        idle()
        // One failed trade stops the service at once and logs the failure text.
        bridge.onTradeResult(false, "Not enough money")
        idle()
        assertTrue(shadowOf(failing.get()).isStoppedBySelf)
        assertTrue("Trade failed: Not enough money" in logs())
        failing.destroy()

        // A request for 250 trades is clamped to 100, as the log line shows. With no bridge
        // callbacks, the watchdog stops the service within 121 s of looper time.
        val stalled = startBackground(signalIntent(250)).get()
        assertTrue("Signal: EURUSD BUY — 100 trade(s)" in logs())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121))
        assertTrue(shadowOf(stalled).isStoppedBySelf)
        assertTrue("Trade timed out — platform may be unreachable" in logs())
    }

    @Test
    fun secondSignalInBackgroundServiceReplacesTheFirstBatchAndItsWatchdog() {
        saveAccount()
        val controller = startBackground(signalIntent(2))
        val first = webViewOf(controller.get())
        bridgeOf(first).onLoginResult(true, "")
        idle()
        bridgeOf(first).onTradeResult(true, "done")
        idle()
        // 100 s have passed within the first batch, which is still inside the 121 s used above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100))

        // A second start command destroys the first WebView. The next 30 s bring the total to 130
        // s since the first batch, yet the service keeps running, so the new command also replaces
        // the watchdog.
        controller.startCommand(0, 2)
        assertTrue(shadowOf(first).wasDestroyCalled())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertFalse(shadowOf(controller.get()).isStoppedBySelf)
        val bridge = bridgeOf(webViewOf(controller.get()))
        bridge.onLoginResult(true, "")
        idle()
        bridge.onTradeResult(true, "done")
        idle()
        assertFalse(shadowOf(controller.get()).isStoppedBySelf)
        // Each batch logs "Trade 1/2:" once. Two such lines show that the second batch counted
        // from 1 again.
        assertEquals(2, logs().count { it.startsWith("Trade 1/2:") })
    }

    @Test
    fun notificationStopEndsMonitoringAndOverlay() {
        val service = Robolectric.buildService(SignalListenerService::class.java).create().get()
        // updateNotification posts notification 1001. Its Stop action's PendingIntent targets
        // NotificationActionReceiver.
        service.updateNotification("Monitoring")
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(1001)
        val stop = notification.actions.first { it.title == "Stop" }
        val stopIntent = shadowOf(stop.actionIntent).savedIntent
        assertEquals(NotificationActionReceiver::class.java.name, stopIntent.component!!.className)
        // Calling onReceive directly with the saved intent must stop both services: the listener
        // first, then the overlay, read in order from the stopped-service queue.
        NotificationActionReceiver().onReceive(context, stopIntent)
        assertEquals(SignalListenerService::class.java.name, shadowOf(context).nextStoppedService.component!!.className)
        assertEquals(FloatingOverlayService::class.java.name, shadowOf(context).nextStoppedService.component!!.className)
    }
}
