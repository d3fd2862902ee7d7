/*
 * Starts FloatingOverlayService through Robolectric's ServiceController, passing a PRODUCT_NAME
 * extra. It inspects the windows the service adds through the shadow window manager: one icon
 * window, plus a second popup window after the icon is tapped. The tests drive the popup with
 * clicks and an explicit broadcast and compare its log panel with TradeLogManager. They also check
 * that its buttons start MainActivity and stop SignalListenerService. Teardown destroys the
 * service only while isRunning, because one test destroys it itself.
 */
package com.velmeza.tradeloomkay.services

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.velmeza.tradeloomkay.MainActivity
import com.velmeza.tradeloomkay.R
import com.velmeza.tradeloomkay.idle
import com.velmeza.tradeloomkay.utils.TradeLogManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
class FloatingOverlayServiceTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Assigned by start(); teardown reads it only when the service reports it is running, which
     * happens only after start() has run.
     */
    private lateinit var controller: ServiceController<FloatingOverlayService>

    private fun start(): FloatingOverlayService {
        val intent = Intent(context, FloatingOverlayService::class.java).putExtra("PRODUCT_NAME", "Gold Robot")
        // create() followed by startCommand() follows the system's lifecycle order, so the extra
        // is available when the overlay is built.
        controller = Robolectric.buildService(FloatingOverlayService::class.java, intent).create().startCommand(0, 1)
        return controller.get()
    }

    @After fun destroy() {
        if (FloatingOverlayService.isRunning) controller.destroy()
    }

    /**
     * Lists the views currently attached through the service's WindowManager, in the order they
     * were added.
     */
    private fun windows(service: FloatingOverlayService): List<View> =
        Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(Context.WINDOW_SERVICE) as WindowManager).views

    /** Shows the icon and taps it; returns the popup window. */
    private fun openPopup(service: FloatingOverlayService): View {
        val icon = windows(service).single()
        assertTrue(icon.findViewById<View>(R.id.floating_money_icon) != null)
        icon.performClick()
        // The popup is the one window that is not the icon; single() fails if the tap added no
        // window or more than one.
        return windows(service).single { it !== icon }
    }

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    @Test
    fun iconShowsAndTapTogglesThePopup() {
        val service = start()
        val popup = openPopup(service)
        assertEquals("Gold Robot", text(popup, R.id.popup_robot_name))
        assertEquals("Monitoring", text(popup, R.id.popup_status))

        // The icon was added first, so tapping it again closes the popup and leaves only the icon
        // window.
        windows(service).first().performClick()
        assertEquals(1, windows(service).size)
    }

    @Test
    fun signalUpdatesAndLogEntriesAppearAndClearEmptiesTheLogs() {
        val service = start()
        val popup = openPopup(service)

        // setPackage makes the broadcast explicit to this app; the popup shows EXTRA_SIGNAL_INFO
        // behind a "Last signal: " prefix and PLATFORM in the badge.
        context.sendBroadcast(Intent(SignalListenerService.ACTION_SIGNAL_UPDATE).setPackage(context.packageName)
            .putExtra(SignalListenerService.EXTRA_SIGNAL_INFO, "[MT4] Buy EURUSD filled")
            .putExtra("PLATFORM", "MT4"))
        // Runs the main looper so the receiver handles the broadcast before the asserts.
        idle()
        assertEquals("Last signal: [MT4] Buy EURUSD filled", text(popup, R.id.popup_last_signal))
        assertEquals("MT4", text(popup, R.id.ea_platform_badge))

        // One success entry should appear as a single row with its message and type SUCCESS, and
        // the badge should read "1".
        TradeLogManager.success(context, "Trade started: EURUSD")
        idle()
        popup.findViewById<View>(R.id.popup_logs_button).performClick()
        assertEquals(View.VISIBLE, popup.findViewById<View>(R.id.logs_panel_container).visibility)
        val rows = popup.findViewById<ViewGroup>(R.id.logs_inner_container)
        assertEquals("1", text(popup, R.id.logs_count_badge))
        assertEquals("Trade started: EURUSD", text(rows.getChildAt(0), R.id.tvLogMessage))
        assertEquals("SUCCESS", text(rows.getChildAt(0), R.id.tvLogType))

        // Clearing empties both the stored log and the rendered rows and resets the badge to "0".
        popup.findViewById<View>(R.id.logs_clear_button).performClick()
        idle()
        assertTrue(TradeLogManager.getLogs(context).isEmpty())
        assertEquals(0, rows.childCount)
        assertEquals("0", text(popup, R.id.logs_count_badge))
    }

    @Test
    fun viewOpensTheAppAndStopEndsMonitoringAndTheOverlay() {
        val service = start()
        openPopup(service).findViewById<View>(R.id.popup_view_button).performClick()
        val view = shadowOf(service).nextStartedActivity
        assertEquals(MainActivity::class.java.name, view.component!!.className)
        // A start from a service context needs FLAG_ACTIVITY_NEW_TASK; opening the app also closes
        // the popup, leaving just the icon.
        assertTrue(view.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertEquals(1, windows(service).size)

        // The popup is reopened because View closed it; Stop stops SignalListenerService and then
        // the overlay service stops itself.
        openPopup(service).findViewById<View>(R.id.popup_stop_button).performClick()
        assertEquals(SignalListenerService::class.java.name, shadowOf(service).nextStoppedService.component!!.className)
        assertTrue(shadowOf(service).isStoppedBySelf)

        // The overlay windows are removed only on destroy, not when the service stops itself.
        controller.destroy()
        assertFalse(FloatingOverlayService.isRunning)
        assertTrue(windows(service).isEmpty())
    }
}
