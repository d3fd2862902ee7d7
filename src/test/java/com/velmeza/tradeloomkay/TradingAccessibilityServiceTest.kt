/*
 * Checks that TradingAccessibilityService reacts only to notification events from the MT5 package,
 * and only once to a repeated identical event. Events from other packages send nothing. The MT5
 * event is broadcast to this app's own package as ACTION_SIGNAL_UPDATE, carrying a PLATFORM extra
 * and the text prefixed with "[MT5]". It is also logged once in TradeLogManager.
 */
package com.velmeza.tradeloomkay

import android.app.Application
import android.view.accessibility.AccessibilityEvent
import org.robolectric.RuntimeEnvironment
import com.velmeza.tradeloomkay.services.SignalListenerService
import com.velmeza.tradeloomkay.utils.TradeLogManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TradingAccessibilityServiceTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Builds a notification-state event whose text list holds one line, which serves as the
     * notification body.
     */
    private fun notification(pkg: String) =
        AccessibilityEvent(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED).apply {
            packageName = pkg
            text.add("Buy 0.10 EURUSD at 1.0850")
        }

    @Test
    fun mt5NotificationIsLoggedAndBroadcastOnce() {
        val service = Robolectric.buildService(TradingAccessibilityService::class.java).create().get()
        service.onAccessibilityEvent(notification("com.example.chat"))
        service.onAccessibilityEvent(notification("com.metaquotes.metatrader5"))
        service.onAccessibilityEvent(notification("com.metaquotes.metatrader5"))

        val broadcasts = shadowOf(context).broadcastIntents
            .filter { it.action == SignalListenerService.ACTION_SIGNAL_UPDATE }
        // The chat-package event and the identical MT5 repeat together produce no further
        // broadcast, so the count stays at one.
        assertEquals(1, broadcasts.size)
        assertEquals(context.packageName, broadcasts[0].`package`)
        assertEquals("MT5", broadcasts[0].getStringExtra("PLATFORM"))
        assertEquals("[MT5] Buy 0.10 EURUSD at 1.0850", broadcasts[0].getStringExtra("signal_info"))
        assertEquals(1, TradeLogManager.getLogs(context).count { it.message == "MT5 notification: Buy 0.10 EURUSD at 1.0850" })
    }
}
