/*
 * Checks SplashActivity's timed hand-off and PermissionActivity's overlay-permission gate.
 * ShadowSettings.setCanDrawOverlays fixes what Settings.canDrawOverlays reports. That answer
 * decides whether the splash opens PermissionActivity or MainActivity. The choreographer is paused
 * so that the looper clock moves only through explicit idleFor calls, which lets the tests look on
 * either side of the 2 s mark.
 */
package com.velmeza.tradeloomkay

import android.os.Looper
import android.provider.Settings
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashPermissionTest {

    /**
     * Returns the class name of the screen the splash starts. At 1900 ms nothing may have started.
     * The next 100 ms, reaching 2000 ms, must finish the splash and start one screen.
     */
    private fun splashOpens(granted: Boolean): String {
        ShadowSettings.setCanDrawOverlays(granted)
        // Otherwise every animation frame advances the clock and the 2 s pass inside setup().
        ShadowChoreographer.setPaused(true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertNull(shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity.component!!.className
    }

    @Test fun splashOpensPermissionScreenWhileOverlayIsDenied() {
        assertEquals(PermissionActivity::class.java.name, splashOpens(false))
    }

    @Test fun splashOpensMainScreenWhenOverlayIsGranted() {
        assertEquals(MainActivity::class.java.name, splashOpens(true))
    }

    @Test fun splashLeftWithBackOpensNoScreen() {
        ShadowSettings.setCanDrawOverlays(true)
        ShadowChoreographer.setPaused(true)
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        // Pressing back at 1000 ms and then destroying the activity must cancel the pending
        // hand-off. Idling past the 2000 ms mark afterwards starts nothing.
        controller.get().onBackPressedDispatcher.onBackPressed()
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }

    @Test fun permissionScreenSendsToTheSettingHoldsOnBackAndMovesOnOnceGranted() {
        ShadowSettings.setCanDrawOverlays(false)
        val controller = Robolectric.buildActivity(PermissionActivity::class.java).setup()
        val activity = controller.get()

        activity.findViewById<Button>(R.id.btnAllowDrawOnTop).performClick()
        // The button is expected to call startActivityForResult with the overlay-settings action
        // and a package: URI naming this app, so the settings page opens for this app.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.action)
        assertEquals("package:${activity.packageName}", request.dataString)

        // While the permission is missing, back only shows a toast and leaves the screen open.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals("Please grant 'Draw on Top' permission to continue", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        ShadowSettings.setCanDrawOverlays(true)
        // A pause and resume after the permission is granted makes the activity check again on
        // resume, then start MainActivity and finish.
        controller.pause().resume()
        assertEquals(MainActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
