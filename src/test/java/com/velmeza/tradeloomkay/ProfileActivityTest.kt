/*
 * Checks ProfileActivity's theme picker, its trading-UI switch and its navigation. Colour checks
 * compare the two colour stops of the GradientDrawable behind a view with the parsed start and end
 * colours of an AppTheme. A background that is not such a drawable fails at the cast or at the !!.
 * Tapping a colour only previews it. ThemeHelper's saved theme changes only when btnSaveTheme is
 * pressed, and screens built afterwards, such as HelpActivity, pick it up. Delayed actions are
 * reached by advancing the main looper's clock with idleFor.
 */
package com.velmeza.tradeloomkay

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.cardview.widget.CardView
import org.robolectric.RuntimeEnvironment
import com.velmeza.tradeloomkay.utils.AppTheme
import com.velmeza.tradeloomkay.utils.ThemeHelper
import com.velmeza.tradeloomkay.utils.TradingPreferences
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Advances the main looper's clock by ms and runs every task whose delay falls within that
     * time.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * GradientDrawable.colors is nullable. The !! fails the test when the background has no
     * explicit colour array.
     */
    private fun gradient(view: View): IntArray = (view.background as GradientDrawable).colors!!

    private fun gradientOf(theme: AppTheme) =
        intArrayOf(Color.parseColor(theme.backgroundGradientStart), Color.parseColor(theme.backgroundGradientEnd))

    @Test
    fun savedThemeIsCheckedAndAnotherColourIsPreviewedSavedAndUsedByHelp() {
        // The theme is saved before the activity is built, so onCreate must show it: the blue
        // check mark visible and "Ocean Blue" in tvThemeName.
        ThemeHelper.saveTheme(context, "blue")
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        val checkBlue = activity.findViewById<ImageView>(R.id.checkBlue)
        val checkGold = activity.findViewById<ImageView>(R.id.checkGold)
        assertEquals(View.VISIBLE, checkBlue.visibility)
        assertEquals(View.GONE, checkGold.visibility)
        assertEquals("Ocean Blue", activity.findViewById<TextView>(R.id.tvThemeName).text.toString())

        val gold = ThemeHelper.themes.getValue("gold")
        activity.findViewById<CardView>(R.id.colorGold).performClick()
        assertEquals(View.GONE, checkBlue.visibility)
        assertEquals(View.VISIBLE, checkGold.visibility)
        assertEquals(gold.name, activity.findViewById<TextView>(R.id.tvThemeName).text.toString())
        assertArrayEquals(gradientOf(gold), gradient(activity.findViewById(R.id.previewCard)))
        // The saved theme is still blue after the tap, so previewing must not write to
        // ThemeHelper.
        assertEquals("Ocean Blue", ThemeHelper.getSavedTheme(context).name)

        activity.findViewById<CardView>(R.id.btnSaveTheme).performClick()
        assertEquals("Theme saved! Changes applied.", ShadowToast.getTextOfLatestToast())
        assertEquals(gold, ThemeHelper.getSavedTheme(context))
        assertArrayEquals(gradientOf(gold), gradient(activity.findViewById(R.id.profileRoot)))
        assertFalse(activity.isFinishing)
        // The activity stays open straight after saving and has finished once 800 ms of looper
        // time have passed.
        idleFor(800)
        assertTrue(activity.isFinishing)

        val help = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        assertArrayEquals(gradientOf(gold), gradient(help.findViewById(R.id.helpRoot)))
        // The HelpActivity built afterwards paints its top bar with the saved theme's
        // cardBackgroundColor as a plain ColorDrawable, and its root with the theme gradient.
        assertEquals(Color.parseColor(gold.cardBackgroundColor),
            (help.findViewById<View>(R.id.topBar).background as ColorDrawable).color)
    }

    @Test
    fun tradingUiSwitchStoresChoiceAndSaysSo() {
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        val switch = activity.findViewById<Switch>(R.id.switchTradingUI)
        // With nothing stored, the switch starts checked, so showing the trading UI is the
        // default.
        assertTrue(switch.isChecked)

        switch.performClick()
        assertFalse(TradingPreferences(context).shouldShowTradingUI())
        assertEquals("Trades will run in background with logs", ShadowToast.getTextOfLatestToast())

        switch.performClick()
        assertTrue(TradingPreferences(context).shouldShowTradingUI())
        assertEquals("Trading UI will be shown during execution", ShadowToast.getTextOfLatestToast())

        // The stored false must be read back on creation, leaving the new screen's switch
        // unchecked.
        TradingPreferences(context).setShowTradingUI(false)
        assertFalse(Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
            .findViewById<Switch>(R.id.switchTradingUI).isChecked)
    }

    @Test
    fun manageLicensesOpensItsScreenAndBackCloses() {
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        activity.findViewById<CardView>(R.id.btnManageLicenses).performClick()
        // ManageLicensesActivity is started after a short delay, and 150 ms of looper time is
        // enough for it to appear.
        idleFor(150)
        assertEquals(ManageLicensesActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)

        activity.findViewById<ImageView>(R.id.btnBack).performClick()
        assertTrue(activity.isFinishing)
    }
}
