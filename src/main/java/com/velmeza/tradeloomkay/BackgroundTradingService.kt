/*
 * Runs one trade signal taken from the start intent: it picks stored credentials, then drives a
 * WebView through WebViewTrader to log in and place the orders. Control goes onStartCommand →
 * setupWebView → loadTradingTerminal and comes back through the callbacks. There, onLoginSuccess
 * calls executeTrade and each onTradeSuccess counts toward totalTradesToExecute. Those fields, the
 * signal and the watchdog are shared across the calls, and every failure, timeout or final success
 * ends in stopSelf, after which onDestroy tears down the WebView.
 */
package com.velmeza.tradeloomkay

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.core.app.NotificationCompat

import com.velmeza.tradeloomkay.api.models.Signal
import com.velmeza.tradeloomkay.utils.CredentialsManager
import com.velmeza.tradeloomkay.utils.SymbolsManager
import com.velmeza.tradeloomkay.utils.TradeLogManager
import com.velmeza.tradeloomkay.utils.TradingCredentials
import com.velmeza.tradeloomkay.utils.WebViewTrader
import com.velmeza.tradeloomkay.utils.WebViewTraderCallback

/**
 * BackgroundTradingService
 *
 * Foreground service that hosts a WebView to log in to MT4/MT5 and execute
 * the trades of a signal passed in through the start intent.
 *
 * Timeout watchdog:
 *   If the WebView does not finish a full login→trade cycle within [TIMEOUT_MS],
 *   the service logs an error and stops itself.
 */
class BackgroundTradingService : Service(), WebViewTraderCallback {

    private val TAG = "BackgroundTradingService"
    private val CHANNEL_ID = "TradingServiceChannel"
    private val NOTIFICATION_ID = 2

    private var webView: WebView? = null
    private lateinit var credentialsManager: CredentialsManager
    private lateinit var symbolsManager: SymbolsManager
    private var webViewTrader: WebViewTrader? = null

    /**
     * Set from the intent extra, then overwritten with the id of the credentials actually used,
     * which are the first stored set when no id was given.
     */
    private var selectedCredentialId: String? = null
    private var tradesExecuted = 0
    private var totalTradesToExecute = 0
    private var signal: Signal? = null

    // Watchdog: cancel the whole thing if it stalls for longer than this
    private val TIMEOUT_MS = 120_000L // 2 minutes
    /**
     * Runs on the main looper; the same timeoutRunnable instance is posted and removed each time,
     * so removeCallbacks cancels whichever watchdog is pending.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Stops the service and leaves cleanup to onDestroy. onTradeSuccess does not re-arm it, so
     * every trade of a batch must finish within TIMEOUT_MS of login, e.g. three trades all inside
     * 120 s.
     */
    private val timeoutRunnable = Runnable {
        Log.e(TAG, "Trade timed out after ${TIMEOUT_MS / 1000}s")
        TradeLogManager.error(this, "Trade timed out — platform may be unreachable")
        stopSelf()
    }

    /**
     * Setup failures, including going foreground, are logged and stop the service instead of
     * crashing it.
     */
    override fun onCreate() {
        super.onCreate()
        Log.d(TAG, "onCreate")
        try {
            credentialsManager = CredentialsManager(this)
            symbolsManager     = SymbolsManager(this)
            startForegroundWithNotification()
        } catch (e: Exception) {
            Log.e(TAG, "Init error: ${e.message}")
            TradeLogManager.error(this, "Failed to initialize trading service: ${e.message}")
            stopSelf()
        }
    }

    private fun startForegroundWithNotification() {
        // Channels exist only from API 26; older versions build the notification without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID, "Trade Execution",
                NotificationManager.IMPORTANCE_LOW
            ).apply { description = "Background trade execution" }
            getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }
        val notification: Notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("Executing Trade")
            .setContentText("Opening position…")
            .setSmallIcon(R.drawable.ic_notification)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOngoing(true)
            .build()
        // An ongoing, low-priority notification keeps the service in the foreground while the
        // WebView works.
        startForeground(NOTIFICATION_ID, notification)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "onStartCommand")

        // Without an intent there is no signal to trade; START_NOT_STICKY keeps the system from
        // recreating the service after it is killed.
        if (intent == null) {
            TradeLogManager.error(this, "Trade service started with no data")
            stopSelf(); return START_NOT_STICKY
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            val msg = "WebView trading requires Android 8.0+. " +
                    "Your device is running Android ${Build.VERSION.RELEASE}. " +
                    "Please execute trades manually in the MT4/MT5 app."
            Log.e(TAG, msg)
            TradeLogManager.error(this, msg)
            stopSelf(); return START_NOT_STICKY
        }

        try {
            TradeLogManager.info(this, "Starting trade execution…")

            selectedCredentialId = intent.getStringExtra("CREDENTIAL_ID")
            // Missing extras fall back to 0 for the id, empty strings for symbol and type, 0.0 for
            // prices, 0.1 lots and 1 trade; the check below rejects the id, symbol and type
            // defaults.
            val signalId   = intent.getLongExtra("SIGNAL_ID", 0L)
            val symbol     = intent.getStringExtra("SYMBOL") ?: ""
            val tradeType  = intent.getStringExtra("TRADE_TYPE") ?: ""
            val entryPrice = intent.getDoubleExtra("ENTRY_PRICE", 0.0)
            val tp         = intent.getDoubleExtra("TAKE_PROFIT", 0.0)
            val sl         = intent.getDoubleExtra("STOP_LOSS", 0.0)
            val lotSize    = intent.getDoubleExtra("LOT_SIZE", 0.1)
            val comment    = intent.getStringExtra("COMMENT") ?: ""
            val trades     = intent.getIntExtra("TRADES", 1)

            if (signalId <= 0 || symbol.isEmpty() || tradeType.isEmpty()) {
                TradeLogManager.error(this, "Invalid signal data — aborting")
                stopSelf(); return START_NOT_STICKY
            }

            // A given credential id is looked up directly, otherwise the first stored set is
            // taken; either path may give null, which is handled below.
            val credentials = if (!selectedCredentialId.isNullOrEmpty())
                credentialsManager.getCredentials(selectedCredentialId!!)
            else credentialsManager.getAllCredentials().firstOrNull()

            if (credentials == null) {
                TradeLogManager.error(this, "No trading credentials found")
                stopSelf(); return START_NOT_STICKY
            }
            selectedCredentialId = credentials.credentialId
            TradeLogManager.info(this, "Using: ${credentials.platformType} — ${credentials.accountId}")

            // The count comes from symbolsManager, not straight from the extra, and sets how many
            // onTradeSuccess calls finish the batch.
            totalTradesToExecute = symbolsManager.tradesToExecute(trades)
            tradesExecuted = 0
            signal = Signal(
                signalId, signalId, symbol, tradeType,
                entryPrice, tp, sl, lotSize, comment, "", ""
            )
            TradeLogManager.info(this, "Signal: $symbol $tradeType — $totalTradesToExecute trade(s)")

            // Start watchdog; an earlier batch's watchdog is replaced
            handler.removeCallbacks(timeoutRunnable)
            handler.postDelayed(timeoutRunnable, TIMEOUT_MS)

            setupWebView(credentials)

        } catch (e: Exception) {
            Log.e(TAG, "Error: ${e.message}", e)
            TradeLogManager.error(this, "Trade execution failed: ${e.message}")
            stopSelf()
        }
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        handler.removeCallbacks(timeoutRunnable) // cancel watchdog
        try {
            // Blanking the page and clearing history and cache drop the logged-in page before
            // destroy; nulling both fields turns later webViewTrader?. calls into no-ops.
            webView?.apply { loadUrl("about:blank"); clearHistory(); clearCache(true); destroy() }
            webView = null
            webViewTrader = null
        } catch (e: Exception) { Log.e(TAG, "Cleanup error: ${e.message}", e) }
        Log.d(TAG, "Destroyed")
        super.onDestroy()
    }

    // ── WebView ───────────────────────────────────────────────────────────────

    private fun setupWebView(credentials: TradingCredentials) {
        try {
            // An earlier batch's WebView and its page go before the new one is made.
            webView?.destroy()
            // Built on the application context, with JavaScript and DOM storage on so the terminal
            // page's scripts and storage can run.
            val view = WebView(applicationContext).apply {
                settings.apply {
                    javaScriptEnabled  = true
                    domStorageEnabled  = true
                    userAgentString    = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36"
                    cacheMode = WebSettings.LOAD_DEFAULT
                }
            }
            webView = view
            webViewTrader = WebViewTrader(view, credentials, this)
            TradeLogManager.info(this, "Loading ${credentials.platformType}…")
            webViewTrader?.loadTradingTerminal() ?: run {
                TradeLogManager.error(this, "Failed to create WebView")
                stopSelf()
            }
        } catch (e: Exception) {
            Log.e(TAG, "WebView setup error: ${e.message}", e)
            TradeLogManager.error(this, "Failed to initialize trading platform: ${e.message}")
            stopSelf()
        }
    }

    // ── WebViewTraderCallback ─────────────────────────────────────────────────

    override fun onLoginSuccess() {
        // Re-arming here gives order placement a full TIMEOUT_MS of its own, whatever time the
        // login took.
        handler.removeCallbacks(timeoutRunnable)
        handler.postDelayed(timeoutRunnable, TIMEOUT_MS) // reset watchdog after login
        try {
            val activeSignal = signal
            if (activeSignal != null) {
                TradeLogManager.success(this, "Logged in — executing trade(s)…")
                // If webViewTrader is null, the service stops instead of trading.
                webViewTrader?.executeTrade(activeSignal, totalTradesToExecute) ?: stopSelf()
            } else {
                stopSelf()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Post-login error: ${e.message}", e)
            TradeLogManager.error(this, "Trade execution failed after login: ${e.message}")
            stopSelf()
        }
    }

    override fun onLoginFailure(errorMessage: String) {
        TradeLogManager.error(this, "Login failed: $errorMessage")
        stopSelf()
    }

    /**
     * With totalTradesToExecute = 3 the third success logs completion and stops the service; a
     * total of 0 already meets the >= test on the first call.
     */
    override fun onTradeSuccess(message: String) {
        tradesExecuted++
        TradeLogManager.success(this, "Trade $tradesExecuted/$totalTradesToExecute: $message")
        if (tradesExecuted >= totalTradesToExecute) {
            TradeLogManager.success(this, "All $totalTradesToExecute trade(s) completed ✓")
            stopSelf()
        }
    }

    /**
     * One failure ends the batch, leaving the remaining trades unplaced.
     */
    override fun onTradeFailure(errorMessage: String) {
        TradeLogManager.error(this, "Trade failed: $errorMessage")
        stopSelf()
    }
}
