/*
 * Checks ThemeHelper's fixed map of twenty themes, each under its own key and with its own name.
 * The saved theme falls back to "Royal Purple" when none was saved or the saved key is unknown.
 * applyThemeToButton colours a CardView from the saved theme. The alpha and brightness helpers
 * scale colour channels.
 */
package com.velmeza.tradeloomkay.utils

import android.graphics.Color
import androidx.cardview.widget.CardView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThemeHelperTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun everyProfileKeyHasItsOwnNamedTheme() {
        val keys = listOf("red", "blue", "cyan", "green", "purple", "orange", "pink", "yellow", "lime", "deepred",
            "silver", "gold", "neongreen", "purered", "pureblue", "realgreen", "magenta", "coral", "turquoise", "realpurple")
        // Keys must match exactly, so adding or removing a theme means updating this list.
        assertEquals(keys.toSet(), ThemeHelper.themes.keys)
        // ProfileActivity finds the saved theme again by its name
        assertEquals(20, ThemeHelper.themes.values.map { it.name }.toSet().size)
    }

    @Test
    fun savedThemeFallsBackToTheDefault() {
        assertEquals("Royal Purple", ThemeHelper.getSavedTheme(context).name)
        ThemeHelper.saveTheme(context, "coral")
        // A known key resolves to the same theme that is stored in the map.
        assertEquals(ThemeHelper.themes["coral"], ThemeHelper.getSavedTheme(context))
        ThemeHelper.saveTheme(context, "no-such-theme")
        assertEquals("Royal Purple", ThemeHelper.getSavedTheme(context).name)

        val button = CardView(context)
        ThemeHelper.applyThemeToButton(context, button)
        // The unknown key saved above falls back to the default, so the card takes that theme's
        // colour.
        assertEquals(Color.parseColor("#8E24AA"), button.cardBackgroundColor.defaultColor)
    }

    @Test
    fun alphaAndBrightnessScaleTheirChannels() {
        // Only alpha is scaled: 0xFF × 0.2 = 51 = 0x33 and 0x80 × 0.5 = 0x40, while RGB stays
        // 112233.
        assertEquals(0x33112233, ThemeHelper.adjustColorAlpha(0xFF112233.toInt(), 0.2f))
        assertEquals(0x40112233, ThemeHelper.adjustColorAlpha(0x80112233.toInt(), 0.5f))
        // RGB is scaled and alpha kept: 0x40, 0x50 and 0x60 × 1.5 give 0x60, 0x78 and 0x90; 0xC0 ×
        // 1.5 = 288 is clamped to 0xFF; 0x80 × 0.5 = 0x40.
        assertEquals(0x80607890.toInt(), ThemeHelper.adjustColorBrightness(0x80405060.toInt(), 1.5f))
        assertEquals(0xFFFFFFFF.toInt(), ThemeHelper.adjustColorBrightness(0xFFC0D0E0.toInt(), 1.5f))
        assertEquals(0xFF402010.toInt(), ThemeHelper.adjustColorBrightness(0xFF804020.toInt(), 0.5f))
    }
}
