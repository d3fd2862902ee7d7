/*
 * Holds a fixed table of colour themes keyed by short names and stores only the chosen key in
 * preferences. It paints views from whichever theme getSavedTheme resolves. Each apply method
 * reads the saved theme afresh, so a saveTheme call affects views the next time they are painted,
 * not views already themed. The two colour helpers derive variants from a packed ARGB int: one
 * with scaled transparency, one with scaled brightness.
 */
package com.velmeza.tradeloomkay.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.cardview.widget.CardView
import kotlin.math.roundToInt

/**
 * The app's colour themes. Only the key of the chosen theme is stored; every screen reads it back
 * through getSavedTheme.
 */
object ThemeHelper {

    private const val PREFS_NAME = "theme_prefs"
    private const val KEY_SELECTED_THEME = "selected_theme"
    /**
     * Used both when nothing has been saved and when the saved key is not in the table.
     */
    private const val DEFAULT_THEME = "purple"

    // name, primary, secondary, background, gradient start, gradient end, card, text, text secondary, accent
    val themes: Map<String, AppTheme> = linkedMapOf(
        "red" to AppTheme("Crimson Red", "#E53935", "#B71C1C", "#120606", "#2A0A0A", "#0D0202", "#1F0C0C", "#FFFFFF", "#F0B8B8", "#FF8A80"),
        "blue" to AppTheme("Ocean Blue", "#1E88E5", "#0D47A1", "#060B14", "#0A1A33", "#02060D", "#0C1626", "#FFFFFF", "#B3CDF0", "#82B1FF"),
        "cyan" to AppTheme("Cyber Cyan", "#00BCD4", "#006064", "#041214", "#06282C", "#010A0B", "#0A1E21", "#FFFFFF", "#B2EBF2", "#84FFFF"),
        "green" to AppTheme("Emerald Green", "#43A047", "#1B5E20", "#061208", "#0C2A10", "#020A03", "#0E1F10", "#FFFFFF", "#B9E0BB", "#B9F6CA"),
        "purple" to AppTheme("Royal Purple", "#8E24AA", "#4A148C", "#0E0614", "#220A33", "#07020D", "#1A0E26", "#FFFFFF", "#D1B3E0", "#00E5FF"),
        "orange" to AppTheme("Sunset Orange", "#FB8C00", "#E65100", "#140C04", "#2E1A06", "#0D0701", "#241709", "#FFFFFF", "#F5D0A3", "#FFD180"),
        "pink" to AppTheme("Hot Pink", "#EC407A", "#AD1457", "#14060B", "#2E0A19", "#0D0206", "#240D17", "#FFFFFF", "#F5B7CD", "#FF80AB"),
        "yellow" to AppTheme("Solar Yellow", "#FDD835", "#F9A825", "#141204", "#2E2906", "#0D0C01", "#242009", "#FFFFFF", "#F5EBA3", "#FFFF8D"),
        "lime" to AppTheme("Electric Lime", "#C0CA33", "#827717", "#111204", "#262A06", "#0A0B01", "#1E2009", "#FFFFFF", "#E6EBA3", "#F4FF81"),
        "deepred" to AppTheme("Deep Red", "#B71C1C", "#7F0000", "#0F0303", "#240505", "#080101", "#1A0808", "#FFFFFF", "#E0A8A8", "#FF5252"),
        "silver" to AppTheme("Silver Chrome", "#BDBDBD", "#757575", "#0E0E0E", "#262626", "#080808", "#1C1C1C", "#FFFFFF", "#C8C8C8", "#E0E0E0"),
        "gold" to AppTheme("Luxury Gold", "#FFB300", "#C68400", "#140F02", "#2E2204", "#0D0900", "#241B06", "#FFFFFF", "#F5DDA3", "#FFE57F"),
        "neongreen" to AppTheme("Neon Green", "#39FF14", "#00C853", "#041404", "#082E06", "#010D01", "#0A240A", "#FFFFFF", "#B8F5B0", "#CCFF90"),
        "purered" to AppTheme("Pure Red", "#FF0000", "#CC0000", "#140000", "#330000", "#0D0000", "#260000", "#FFFFFF", "#FFB3B3", "#FF6666"),
        "pureblue" to AppTheme("Pure Blue", "#0000FF", "#0000CC", "#000014", "#000033", "#00000D", "#000026", "#FFFFFF", "#B3B3FF", "#6666FF"),
        "realgreen" to AppTheme("Real Green", "#008000", "#006400", "#001400", "#003300", "#000D00", "#002600", "#FFFFFF", "#B3E0B3", "#66CC66"),
        "magenta" to AppTheme("Magenta", "#FF00FF", "#C700C7", "#140014", "#330033", "#0D000D", "#260026", "#FFFFFF", "#FFB3FF", "#FF80FF"),
        "coral" to AppTheme("Coral Reef", "#FF7F50", "#E5533D", "#140A06", "#33190F", "#0D0603", "#26130B", "#FFFFFF", "#FFD1BF", "#FFAB91"),
        "turquoise" to AppTheme("Turquoise", "#40E0D0", "#00A896", "#041412", "#08332E", "#010D0B", "#0A2622", "#FFFFFF", "#B3F0EA", "#A7FFEB"),
        "realpurple" to AppTheme("Real Purple", "#800080", "#5C005C", "#0F000F", "#2B002B", "#0A000A", "#200020", "#FFFFFF", "#E0B3E0", "#D580FF")
    )

    fun getSavedTheme(context: Context): AppTheme {
        val key = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_SELECTED_THEME, DEFAULT_THEME)
        // An unknown saved key falls back to the default theme instead of failing. getValue cannot
        // throw here because the default key is one of the table's entries.
        return themes[key] ?: themes.getValue(DEFAULT_THEME)
    }

    /**
     * The key is stored without checking it against the table. getSavedTheme copes with an unknown
     * key by falling back to the default.
     */
    fun saveTheme(context: Context, themeKey: String) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit().putString(KEY_SELECTED_THEME, themeKey).apply()
    }

    fun applyThemeToActivity(activity: Activity, rootView: View) {
        val theme = getSavedTheme(activity)
        // Replaces the root view's background with a top-to-bottom gradient from the theme's
        // gradient start colour to its gradient end colour. The activity is used only as the
        // context for reading the saved theme.
        rootView.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                Color.parseColor(theme.backgroundGradientStart),
                Color.parseColor(theme.backgroundGradientEnd)
            )
        )
    }

    fun applyThemeToBottomNav(context: Context, view: View) {
        // Bottom navigation takes the theme's card colour rather than its primary colour.
        view.setBackgroundColor(Color.parseColor(getSavedTheme(context).cardBackgroundColor))
    }

    fun applyThemeToButton(context: Context, button: CardView) {
        // Button cards take the theme's primary colour through the card background, which is set
        // instead of the plain view background.
        button.setCardBackgroundColor(Color.parseColor(getSavedTheme(context).primaryColor))
    }

    /**
     * Scales the colour's alpha by factor (0.2f keeps a fifth of it).
     */
    fun adjustColorAlpha(color: Int, factor: Float): Int {
        // Example: alpha 255 with factor 0.2f gives 51. A factor above 1 can raise alpha, but
        // never beyond 255, and a negative factor gives 0.
        val alpha = (Color.alpha(color) * factor).roundToInt().coerceIn(0, 255)
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))
    }

    /**
     * Scales red, green and blue by factor, each capped at 255; alpha is kept.
     */
    fun adjustColorBrightness(color: Int, factor: Float): Int {
        // Example: a red channel of 200 with factor 1.5f becomes 300 and is capped to 255, while
        // 0.5f gives 100. Factors below 1 darken the colour and factors above 1 brighten it.
        fun scale(channel: Int) = (channel * factor).roundToInt().coerceIn(0, 255)
        return Color.argb(Color.alpha(color), scale(Color.red(color)), scale(Color.green(color)), scale(Color.blue(color)))
    }
}
