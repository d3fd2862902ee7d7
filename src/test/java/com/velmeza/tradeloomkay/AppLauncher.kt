/*
 * Walks the app screen by screen under Robolectric. It builds the splash activity, then repeatedly
 * runs the main looper until the current activity starts another one. It then builds that activity
 * from the started intent and prints its visible texts and latest toast. The walk ends when
 * nothing starts within 15 seconds, when an intent leaves the app's package, or after MAX_SCREENS
 * further screens.
 */
package com.velmeza.tradeloomkay

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The start command (README): launches SplashActivity under Robolectric, the host, and does the
 * host's part only: it delivers each activity that the app starts and prints every screen it
 * reaches with its visible texts. Not part of the test run (surefire excludes it); run it with
 * -Dtest=AppLauncher. -Doverlay.granted=true grants the overlay permission first.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {

    @Test
    fun launch() {
        // Any value other than exactly "true", including no property at all, leaves the overlay
        // permission denied.
        ShadowSettings.setCanDrawOverlays(System.getProperty("overlay.granted") == "true")
        val packageName = RuntimeEnvironment.getApplication().packageName
        var current: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        printScreen(current)
        repeat(MAX_SCREENS) {
            val next = waitForStartedActivity(current) ?: return
            val component = next.component
            // A null component means an implicit intent, such as a view or dial, so the walk
            // reports it and stops instead of building it.
            if (component == null || component.packageName != packageName) {
                println("== the app hands on to the system: ${next.action} ${next.data ?: ""}")
                return
            }
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(component.className) as Class<Activity>
            current = Robolectric.buildActivity(cls, next).setup().get()
            printScreen(current)
        }
    }

    /** Runs the main looper (clock included) until the app starts an activity, up to 15 s. */
    private fun waitForStartedActivity(activity: Activity): Intent? {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            // idleFor also advances the fake clock, so delayed posts fire. The real sleep gives
            // background threads, such as network calls, time to post their results back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    private fun printScreen(activity: Activity) {
        shadowOf(Looper.getMainLooper()).idle()
        println("== screen: ${activity.javaClass.simpleName}")
        collectTexts(activity.window.decorView).forEach { println("   $it") }
        ShadowToast.getTextOfLatestToast()?.let { println("   [toast] $it") }
    }

    private fun collectTexts(view: View): List<String> {
        // A view that isn't VISIBLE hides its whole subtree, so none of its descendants' texts are
        // collected.
        if (view.visibility != View.VISIBLE) return emptyList()
        if (view is ViewGroup) return (0 until view.childCount).flatMap { collectTexts(view.getChildAt(it)) }
        // A blank TextView falls back to its hint, so empty input fields still show what they ask
        // for.
        val text = (view as? TextView)?.let { it.text?.toString()?.ifBlank { it.hint?.toString() } }
        return listOfNotNull(text?.trim()?.takeIf { it.isNotEmpty() })
    }

    companion object {
        private const val MAX_SCREENS = 8
    }
}
