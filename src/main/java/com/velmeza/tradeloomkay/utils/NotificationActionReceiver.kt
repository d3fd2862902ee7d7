/*
 * Stops both the signal listener service and the floating overlay service when the notification's
 * stop action is broadcast. Intents with any other action are ignored.
 */
package com.velmeza.tradeloomkay.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.velmeza.tradeloomkay.services.FloatingOverlayService
import com.velmeza.tradeloomkay.services.SignalListenerService

/**
 * Handles the buttons of the monitoring notification. Stop ends signal monitoring and the
 * floating overlay.
 */
class NotificationActionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == SignalListenerService.ACTION_STOP_SERVICE) {
            Log.d("NotificationActionReceiver", "Stop pressed in notification")
            // Both services are stopped, so pressing stop also removes the overlay. Stopping a
            // service that is not running has no effect.
            context.stopService(Intent(context, SignalListenerService::class.java))
            context.stopService(Intent(context, FloatingOverlayService::class.java))
        }
    }
}
