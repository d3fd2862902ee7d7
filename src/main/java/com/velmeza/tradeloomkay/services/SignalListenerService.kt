package com.velmeza.tradeloomkay.services

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.util.Base64
import android.util.Log

import androidx.core.app.NotificationCompat

import com.velmeza.tradeloomkay.MainActivity
import com.velmeza.tradeloomkay.R
import com.velmeza.tradeloomkay.TradingActivity
import com.velmeza.tradeloomkay.api.ApiService
import com.velmeza.tradeloomkay.api.SignalCallback
import com.velmeza.tradeloomkay.api.SignalListener
import com.velmeza.tradeloomkay.api.models.Signal
import com.velmeza.tradeloomkay.utils.NotificationActionReceiver
import com.velmeza.tradeloomkay.utils.SymbolsManager
import com.velmeza.tradeloomkay.utils.TradeLogManager

import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Background service that listens for trading signals and displays product branding.
 *
 * Features:
 *  - Foreground service with branded notification (product logo or image)
 *  - Signal execution: launches TradingActivity for every valid signal
 *  - Symbol filtering: ignores signals for unselected symbols
 *  - Start/stop notifications so the user sees monitoring is active
 *  - Schedules its own restart when the task is removed from Recents
 */
class SignalListenerService : Service(), SignalCallback {

    private val TAG = "SignalListenerService"
    private val CHANNEL_ID = "trading_signals_channel"
    /**
     * Shared by startForeground and updateNotification so there is only ever one service
     * notification.
     */
    private val NOTIFICATION_ID = 1001

    // Product identity — populated from the start Intent
    var productName: String? = null
    private var productDescription: String? = null
    private var productImageUrl: String? = null
    private var productLogoUrl: String? = null
    /**
     * 0 when the start Intent has no PRODUCT_ID.
     */
    private var productId: Int = 0

    // Credentials — kept in memory so they can be passed on when restarting
    private var apiCode: String? = null
    private var licenseKey: String? = null

    // Signal listener thread management
    private var signalListener: SignalListener? = null

    /**
     * Null until loadProductImagesAsync finishes; written from the IO coroutine.
     */
    private var logoBitmap: Bitmap? = null
    private var productBitmap: Bitmap? = null
    private var imageJob: Job? = null

    private lateinit var symbolsManager: SymbolsManager

    // Network status tracking — prevents duplicate "no network" notifications
    private var isNetworkDown: Boolean = false

    // Watchdog handler — checks listener state every 30s.
    //    Store at class level so it can be removed in onDestroy().
    private val handler = Handler(Looper.getMainLooper())
    private val WATCHDOG_INTERVAL_MS = 30_000L

    private val watchdogRunnable = object : Runnable {
        override fun run() {
            // Before the first onStartCommand there is no listener, so the runnable only
            // reschedules.
            if (signalListener != null) {
                Log.d(TAG, "Watchdog: service alive [product='$productName', networkDown=$isNetworkDown]")
                // If we know the network is down, try to restart gracefully
                if (isNetworkDown) {
                    Log.d(TAG, "Watchdog: attempting listener restart after network outage")
                    try {
                        // Stop first, then start again with the same argument 5 used in
                        // onStartCommand, so the restart mirrors a normal startup.
                        signalListener?.stopListening()
                        signalListener?.startListening(5)
                    } catch (e: Exception) {
                        Log.e(TAG, "Watchdog restart error: ${e.message}", e)
                    }
                }
            }
            // The watchdog always reposts itself, so it runs every 30 s on the main looper from
            // onCreate until onDestroy removes it. It does this even when there is no listener or
            // an iteration throws inside the try.
            handler.postDelayed(this, WATCHDOG_INTERVAL_MS)
        }
    }

    // ═════════════════════════════════════════════════════════
    // LIFECYCLE
    // ═════════════════════════════════════════════════════════

    override fun onCreate() {
        super.onCreate()
        Log.d(TAG, "Service created")
        symbolsManager = SymbolsManager(this)
        createNotificationChannel()

        // Start watchdog
        handler.postDelayed(watchdogRunnable, WATCHDOG_INTERVAL_MS)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "onStartCommand called")

        // Store credentials and product data from the Intent
        apiCode = intent?.getStringExtra("API_CODE")
        licenseKey = intent?.getStringExtra("LICENSE_KEY")
        // With START_STICKY a restart after the process is killed delivers a null Intent. Every
        // field then resets to null or 0, and the name falls back to the default below.
        productId = intent?.getIntExtra("PRODUCT_ID", 0) ?: 0
        productDescription = intent?.getStringExtra("PRODUCT_DESCRIPTION")
        productImageUrl = intent?.getStringExtra("PRODUCT_IMAGE")
        productLogoUrl = intent?.getStringExtra("PRODUCT_LOGO")

        // A missing, empty or whitespace-only name becomes "Trading Robot".
        val newName = intent?.getStringExtra("PRODUCT_NAME")
            ?.trim()?.takeIf { it.isNotEmpty() } ?: "Trading Robot"
        if (productName != newName) {
            Log.d(TAG, "Product name: '$productName' → '$newName'")
        }
        productName = newName

        // Only whether a credential is present is logged, never its value.
        Log.d(TAG, "Credentials — API: ${if (apiCode.isNullOrEmpty()) "none" else "***"}, " +
                "License: ${if (licenseKey.isNullOrEmpty()) "none" else "***"}, Product: '$productName'")

        // Apply credentials to ApiService singleton
        apiCode?.takeIf { it.isNotEmpty() }?.let { ApiService.setApiKey(it) }
        licenseKey?.takeIf { it.isNotEmpty() }?.let { ApiService.setLicenseKey(it) }

        // Start as a foreground service so Android keeps us alive
        startForeground(NOTIFICATION_ID, createBasicNotification("Starting signal service…"))

        loadProductImagesAsync()

        // Initialise or update the signal listener with the current product name
        if (signalListener == null) {
            // Repeated start commands reuse one listener and only update its name, rather than
            // creating a second one.
            signalListener = SignalListener(this, this, newName)
        } else {
            signalListener?.updateProductName(newName)
        }

        // Set credentials on the listener
        apiCode?.takeIf { it.isNotEmpty() }?.let { signalListener?.setApiKey(it) }
        licenseKey?.takeIf { it.isNotEmpty() }?.let { signalListener?.setLicenseKey(it) }

        // A startup failure is reported but the service still returns START_STICKY and stays up.
        // While isNetworkDown is false, the watchdog does not retry it.
        try {
            // Log which symbols are selected (warns if none selected)
            logSelectedSymbols()

            signalListener?.startListening(5)
            val startMsg = "Monitoring signals for '$productName'"
            updateNotification(startMsg)
            broadcastSignalUpdate(startMsg)
            TradeLogManager.info(this, startMsg)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to start signal listener: ${e.message}", e)
            TradeLogManager.error(this, "Failed to start signal listener: ${e.message}")
            updateNotification("Startup error — will retry automatically")
        }

        // START_STICKY tells Android to restart this service if it is killed
        return START_STICKY
    }

    override fun onDestroy() {
        Log.d(TAG, "Service onDestroy")
        // Always remove watchdog — prevents handler leak and zombie restarts
        handler.removeCallbacks(watchdogRunnable)
        imageJob?.cancel()
        try {
            signalListener?.stopListening()
        } catch (e: Exception) {
            Log.e(TAG, "Error stopping listener: ${e.message}", e)
        }
        TradeLogManager.info(this, "Signal monitoring service stopped")
        broadcastSignalUpdate("Service stopped")
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    // Fires when user swipes the app from Recents; restarts the service after 5 seconds.
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        Log.d(TAG, "Task removed — scheduling service restart")

        // Carries the same extras onStartCommand reads, so the restarted instance gets the same
        // credentials and product data.
        val restartIntent = Intent(applicationContext, SignalListenerService::class.java).apply {
            putExtra("API_CODE", apiCode)
            putExtra("LICENSE_KEY", licenseKey)
            putExtra("PRODUCT_ID", productId)
            putExtra("PRODUCT_NAME", productName)
            putExtra("PRODUCT_DESCRIPTION", productDescription)
            putExtra("PRODUCT_IMAGE", productImageUrl)
            putExtra("PRODUCT_LOGO", productLogoUrl)
        }
        // FLAG_ONE_SHOT makes this pending intent usable for a single restart.
        val restartPending = PendingIntent.getService(
            applicationContext, 1, restartIntent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarm = getSystemService(ALARM_SERVICE) as AlarmManager
        // ELAPSED_REALTIME does not wake the device. If it is asleep, the restart happens when it
        // next wakes, and on newer Android versions set() is inexact.
        alarm.set(
            AlarmManager.ELAPSED_REALTIME,
            SystemClock.elapsedRealtime() + 5000L,
            restartPending
        )
        Log.d(TAG, "Service restart scheduled in 5s")
    }

    // ═════════════════════════════════════════════════════════
    // SIGNAL CALLBACKS
    // ═════════════════════════════════════════════════════════

    override fun onNewSignal(signal: Signal) {
        Log.d(TAG, "Signal received: ${signal.symbol} ${signal.type} id=${signal.id}")

        // Clear network-down flag — signals are coming through, we are online
        isNetworkDown = false

        // Filter by symbol — only execute for selected symbols
        if (!isSymbolSelected(signal.symbol)) {
            val msg = "Signal skipped: ${signal.symbol} not in selected symbols"
            Log.w(TAG, msg)
            TradeLogManager.warning(this, msg)
            updateNotification("Skipped ${signal.symbol} — not selected")
            broadcastSignalUpdate(msg)
            return
        }

        TradeLogManager.info(this, "Executing: ${signal.symbol} ${signal.type} @ ${signal.price}")

        // A symbol with no stored trade count defaults to 1.
        val tradesCount = symbolsManager.symbolPreferences.symbolTrades[signal.symbol] ?: 1

        val notifMsg = "Signal: ${signal.symbol} ${signal.type} @ ${signal.price}"
        updateNotification(notifMsg)
        broadcastSignalUpdate(notifMsg)

        try {
            val intent = Intent(this, TradingActivity::class.java).apply {
                putExtra("SIGNAL_ID", signal.id)
                putExtra("SYMBOL", signal.symbol)
                putExtra("TRADE_TYPE", signal.type)
                putExtra("ENTRY_PRICE", signal.price)
                putExtra("TAKE_PROFIT", signal.tp)
                putExtra("STOP_LOSS", signal.sl)
                putExtra("LOT_SIZE", signal.lots)
                putExtra("COMMENT", signal.comment)
                putExtra("TRADES", tradesCount)
                // Required because the activity is started from a Service context rather than from
                // an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent)
            TradeLogManager.success(this, "Trade started: ${signal.symbol} ($tradesCount lot(s))")
        } catch (e: Exception) {
            Log.e(TAG, "Error launching TradingActivity: ${e.message}", e)
            TradeLogManager.error(this, "Failed to launch trade: ${e.message}")
        }
    }

    override fun onPollSucceeded() {
        // A poll that got through ends an outage even when it brought no signal.
        isNetworkDown = false
    }

    override fun onError(message: String) {
        Log.w(TAG, "SignalListener error: $message")

        // Detect network / JSONReader / HTTP-error errors and show a clean,
        //    friendly message instead of the raw error text.
        val isNetworkError = listOf(
            "network error", "jsonreader", "malformed json",
            "unable to resolve host", "timeout", "failed to connect",
            "socketexception", "ioexception", "connection refused",
            "econnrefused", "etimedout", "non-json response",
            "http 5", "http 4"
        ).any { message.lowercase().contains(it) }

        if (isNetworkError) {
            // Only log + notify once per outage
            if (!isNetworkDown) {
                isNetworkDown = true
                val friendly = "Network unavailable — retrying automatically…"
                TradeLogManager.warning(this, friendly)
                updateNotification("No network — retrying automatically…")
                broadcastSignalUpdate("Network unavailable — retrying…")
            } else {
                // Already known to be down — just debug-log quietly
                Log.d(TAG, "Still offline — watchdog will retry")
                updateNotification("Waiting for network… ($productName)")
            }
        } else {
            // Non-network error
            TradeLogManager.error(this, "Service error: $message")
            // The notification shows at most 60 characters; the log and broadcast get the full
            // message.
            updateNotification("Error: ${message.take(60)} — still monitoring…")
            broadcastSignalUpdate("Error: $message")
        }
    }

    // ═════════════════════════════════════════════════════════
    // PRIVATE HELPERS
    // ═════════════════════════════════════════════════════════

    /**
     * Returns true if the signal's symbol is selected by the user, or if
     * "all symbols" mode is enabled.
     * Defaults to FALSE if any error occurs during the check.
     */
    private fun isSymbolSelected(symbol: String): Boolean {
        return try {
            val prefs = symbolsManager.symbolPreferences
            // "All symbols" mode overrides the selected list entirely.
            if (prefs.useAllSymbols) true
            else prefs.selectedSymbols.contains(symbol)
        } catch (e: Exception) {
            Log.e(TAG, "isSymbolSelected error: ${e.message}", e)
            // Safe default: reject the signal rather than trading an
            //    unselected symbol on a failed preferences read.
            false
        }
    }

    /**
     * Logs a summary of selected symbols so the user knows what is being monitored.
     * Warns if no symbols are selected and the service is not in "all" mode.
     */
    private fun logSelectedSymbols() {
        try {
            val prefs = symbolsManager.symbolPreferences
            when {
                prefs.useAllSymbols -> {
                    TradeLogManager.info(this, "Monitoring ALL symbols")
                }
                prefs.selectedSymbols.isNotEmpty() -> {
                    TradeLogManager.info(
                        this,
                        "Monitoring ${prefs.selectedSymbols.size} symbol(s): " +
                                prefs.selectedSymbols.joinToString(", ")
                    )
                }
                else -> {
                    // With nothing selected and all-symbols off, isSymbolSelected rejects every
                    // signal.
                    TradeLogManager.warning(
                        this,
                        "WARNING: No symbols selected — bot will not trade"
                    )
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "logSelectedSymbols error: ${e.message}", e)
        }
    }

    private fun loadProductImagesAsync() {
        imageJob = CoroutineScope(Dispatchers.IO).launch {
            // Product image first, then logo. The notification is refreshed on the main thread
            // after both attempts, even if both came back null.
            productBitmap = loadBitmapFromUrlOrBase64(productImageUrl)
            logoBitmap = loadBitmapFromUrlOrBase64(productLogoUrl)
            withContext(Dispatchers.Main) {
                updateNotification("Connected — monitoring '$productName'")
            }
        }
    }

    private fun loadBitmapFromUrlOrBase64(source: String?): Bitmap? {
        if (source.isNullOrEmpty()) return null
        return try {
            // For a data URI everything after "base64," is decoded. If that marker is missing,
            // substringAfter returns the whole string, which is then decoded as is.
            if (source.startsWith("data:image")) {
                val base64 = source.substringAfter("base64,")
                val bytes = Base64.decode(base64, Base64.DEFAULT)
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            } else {
                // Any failure returns null, including an unreachable URL or bytes that are not an
                // image, since BitmapFactory also returns null for undecodable data.
                URL(source).openConnection().getInputStream().use { bytes ->
                    BitmapFactory.decodeStream(bytes)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Image load failed: ${e.message}")
            null
        }
    }

    private fun broadcastSignalUpdate(signalInfo: String) {
        // The in-process listener is notified before the system broadcast. It may be null, in
        // which case only the broadcast is sent.
        signalUpdateListener?.invoke(signalInfo)
        val broadcast = Intent(ACTION_SIGNAL_UPDATE).apply {
            putExtra(EXTRA_SIGNAL_INFO, signalInfo)
            setPackage(packageName)
        }
        sendBroadcast(broadcast)
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26. Older versions rely on the builder
        // priority instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                "Trading Signals",
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                description = "Signal monitoring service status"
                setShowBadge(true)
                enableLights(true)
                enableVibration(true)
            }
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(channel)
        }
    }

    /** Minimal notification used during the brief period before images load. */
    private fun createBasicNotification(text: String): Notification {
        // Request code 0 with MainActivity as target matches the content intent in
        // createNotification. Intent flags don't distinguish PendingIntents, so both resolve to
        // the same one.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            Intent(this, MainActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(productName ?: "Trading Automation")
            .setContentText(text)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setOngoing(true)
            .setAutoCancel(false)
            .setSubText("powered by Example Labs")
            .build()
    }

    /** Full notification with Stop and View Details action buttons. */
    private fun createNotification(text: String): Notification {
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            Intent(this, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            },
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val stopIntent = Intent(this, NotificationActionReceiver::class.java).apply {
            action = ACTION_STOP_SERVICE
        }
        val stopPendingIntent = PendingIntent.getBroadcast(
            this, 0, stopIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val detailsIntent = Intent(this, MainActivity::class.java).apply {
            action = ACTION_SHOW_DETAILS
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        // Request code 1 keeps this separate from the content intent, which also targets
        // MainActivity.
        val detailsPendingIntent = PendingIntent.getActivity(
            this, 1, detailsIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(productName ?: "Trading Automation")
            .setContentText(text)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setOngoing(true)
            .setAutoCancel(false)
            .setSubText("powered by Example Labs")
            .addAction(R.drawable.ic_stop, "Stop", stopPendingIntent)
            .addAction(R.drawable.ic_details, "View Details", detailsPendingIntent)

        (logoBitmap ?: productBitmap)?.let { builder.setLargeIcon(it) }

        return builder.build()
    }

    /**
     * Uses the same NOTIFICATION_ID as startForeground, so each update replaces the foreground
     * notification. Errors are swallowed so signal handling is never interrupted by a notification
     * failure.
     */
    fun updateNotification(text: String) {
        try {
            val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            nm.notify(NOTIFICATION_ID, createNotification(text))
        } catch (e: Exception) {
            Log.e(TAG, "updateNotification error: ${e.message}", e)
        }
    }

    companion object {
        const val ACTION_STOP_SERVICE = "com.velmeza.aimobile.STOP_SERVICE"
        const val ACTION_SHOW_DETAILS = "com.velmeza.aimobile.SHOW_DETAILS"
        const val ACTION_SIGNAL_UPDATE = "com.velmeza.aimobile.SIGNAL_UPDATE"
        const val EXTRA_SIGNAL_INFO = "signal_info"

        /**
         * Held statically, so it outlives any service instance. Only one listener exists at a
         * time, and setting a new one replaces the old. The caller that sets it must call
         * removeSignalUpdateListener when done.
         */
        private var signalUpdateListener: ((String) -> Unit)? = null

        fun setSignalUpdateListener(listener: (String) -> Unit) {
            signalUpdateListener = listener
        }

        fun removeSignalUpdateListener() {
            signalUpdateListener = null
        }
    }
}
