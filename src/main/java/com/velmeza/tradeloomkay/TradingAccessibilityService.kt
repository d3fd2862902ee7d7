/*
 * Watches notification events from the two MetaTrader packages, filters them by a time window and
 * by repeated text, and forwards each accepted text as an in-app broadcast using
 * SignalListenerService's action. onServiceConnected sets the static instance and narrows the
 * service configuration, and onDestroy clears the instance, so isServiceRunning reflects the
 * connection. handleNotificationEvent keeps two fields of state, the last accepted time and text,
 * and updates them only when an event passes every check before handing off to
 * broadcastMetaTraderNotification.
 */
package com.velmeza.tradeloomkay

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Intent
import android.util.Log
import android.view.accessibility.AccessibilityEvent
import com.velmeza.tradeloomkay.services.SignalListenerService
import com.velmeza.tradeloomkay.utils.TradeLogManager

/**
 * Accessibility Service to monitor MetaTrader 4/5 notifications.
 *
 * Events arriving within DEBOUNCE_MS (2000ms) of the last processed notification
 * are skipped, as are notifications whose text repeats the previous one.
 */
class TradingAccessibilityService : AccessibilityService() {

    private val TAG = "TradingAccessibilityService"

    // ── Debounce: ignore events arriving too soon after the last processed one ──
    private val DEBOUNCE_MS = 2000L
    /**
     * Zero lets the first event through, since the current clock minus zero is far beyond the
     * window.
     */
    private var lastProcessedTime: Long = 0L
    /**
     * The empty start value never matches, because empty texts return before the comparison.
     */
    private var lastNotificationText: String = ""

    companion object {
        /**
         * Static reference that is set on connect and cleared on destroy; it is the only record of
         * whether the service is live.
         */
        private var instance: TradingAccessibilityService? = null
        
        fun isServiceRunning(): Boolean = instance != null
    }

    override fun onServiceConnected() {
        super.onServiceConnected()
        instance = this
        Log.d(TAG, "✅ Accessibility Service Connected")
        
        // Replaces the service configuration at runtime: only notification and window-state
        // events, only from the two MetaTrader packages, with events of a type delivered at most
        // every 500 ms.
        val info = AccessibilityServiceInfo().apply {
            eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED or
                    AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
            feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC
            packageNames = arrayOf(
                "com.metaquotes.metatrader4",
                "com.metaquotes.metatrader5"
            )
            notificationTimeout = 500
            flags = AccessibilityServiceInfo.FLAG_REPORT_VIEW_IDS or
                    AccessibilityServiceInfo.FLAG_RETRIEVE_INTERACTIVE_WINDOWS
        }
        
        serviceInfo = info
        Log.d(TAG, "Configured for MT4/MT5 monitoring")
        TradeLogManager.info(this, "MetaTrader monitoring active")
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        if (event == null) return

        when (event.eventType) {
            AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED -> {
                handleNotificationEvent(event)
            }
            // Window changes are only logged and leave the debounce state untouched.
            AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED -> {
                Log.d(TAG, "MT4/MT5 window changed: ${event.packageName}")
            }
        }
    }

    override fun onInterrupt() {
        Log.w(TAG, "⚠️ Accessibility Service Interrupted")
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
        Log.d(TAG, "Accessibility Service Destroyed")
        TradeLogManager.info(this, "MetaTrader monitoring stopped")
    }

    private fun handleNotificationEvent(event: AccessibilityEvent) {
        try {
            // Events with no source package are dropped silently.
            val packageName = event.packageName?.toString() ?: return
            // Only our target apps
            if (!packageName.contains("metatrader4") && !packageName.contains("metatrader5")) return

            // ── Debounce ──────────────────────────────────────────────────────────
            val now = System.currentTimeMillis()
            // Example: an event accepted at 10,000 ms, then one at 11,500 gives 1,500 < 2,000 and
            // is skipped, while one at 12,000 passes. The timestamp moves only on acceptance, so
            // skipped events do not extend the window.
            if (now - lastProcessedTime < DEBOUNCE_MS) {
                Log.d(TAG, "Debounced — skipping duplicate event")
                return
            }

            // Text parts are joined with single spaces, so ["Buy", "EURUSD"] becomes "Buy EURUSD";
            // a null list yields an empty string.
            val notificationText = event.text
                ?.joinToString(" ")
                ?.trim()
                .orEmpty()

            if (notificationText.isEmpty()) return

            // ── Deduplicate same text content ─────────────────────────────────────
            if (notificationText == lastNotificationText) {
                Log.d(TAG, "Duplicate notification text — skipping")
                return
            }

            // Both fields change together only here, after every filter has passed.
            lastProcessedTime = now
            lastNotificationText = notificationText

            // Anything not containing metatrader4 is labelled MT5, and the earlier filter limits
            // that to metatrader5 packages.
            val platform = if (packageName.contains("metatrader4")) "MT4" else "MT5"
            Log.d(TAG, "✅ $platform notification: $notificationText")
            TradeLogManager.info(this, "$platform notification: $notificationText")

            broadcastMetaTraderNotification(platform, notificationText)
        } catch (e: Exception) {
            // Exceptions are logged and swallowed, so one bad event does not stop later ones from
            // being handled.
            Log.e(TAG, "Error handling notification: ${e.message}", e)
        }
    }

    private fun broadcastMetaTraderNotification(platform: String, text: String) {
        // The signal info carries a platform prefix, for example "[MT4] Buy EURUSD", while
        // NOTIFICATION_TEXT keeps the raw text.
        val broadcastIntent = Intent(SignalListenerService.ACTION_SIGNAL_UPDATE).apply {
            putExtra(SignalListenerService.EXTRA_SIGNAL_INFO, "[$platform] $text")
            // Marks this broadcast as coming from a MetaTrader notification
            putExtra("SOURCE", "METATRADER_NOTIFICATION")
            putExtra("PLATFORM", platform)
            putExtra("NOTIFICATION_TEXT", text)
            // packageName here is this service's own package, not the event's, so delivery is
            // limited to receivers inside this app.
            setPackage(packageName)
        }
        sendBroadcast(broadcastIntent)
        Log.d(TAG, "Broadcasted $platform notification to app")
    }
}
