/*
 * Lets the user pick one of twenty colour themes, preview it live and save it, and also toggles
 * whether trades show a trading UI. Three parallel lists tie a theme key to its colour card and
 * check-mark views by index. Clicking a card sets selectedThemeKey, and updatePreview and
 * updateCheckmarks redraw everything from that key. The preview button runs an endlessly repeating
 * colour animator held in currentAnimator, which is cancelled before a new one starts and in
 * onDestroy. Saving stores the key through ThemeHelper, re-themes this screen and closes it after
 * a short delay.
 */
package com.velmeza.tradeloomkay

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.velmeza.tradeloomkay.utils.AppTheme
import com.velmeza.tradeloomkay.utils.ThemeHelper
import com.velmeza.tradeloomkay.utils.TradingPreferences

class ProfileActivity : AppCompatActivity() {

    private lateinit var tradingPreferences: TradingPreferences

    /**
     * Always one of themeKeys; its initial value is replaced by loadSavedTheme in onCreate, and
     * the preview and check marks are drawn only from it.
     */
    private var selectedThemeKey: String = "purple"
    private var currentAnimator: ValueAnimator? = null

    /**
     * Index i of themeKeys, colorCardIds and checkMarkIds describes the same theme, e.g. index 4
     * is "purple", R.id.colorPurple and R.id.checkPurple, so all three lists must keep the same
     * order and length of 20.
     */
    private val themeKeys = listOf("red", "blue", "cyan", "green", "purple", "orange", "pink", "yellow", "lime", "deepred", "silver", "gold", "neongreen", "purered", "pureblue", "realgreen", "magenta", "coral", "turquoise", "realpurple")
    private val colorCardIds = listOf(
        R.id.colorRed, R.id.colorBlue, R.id.colorCyan, R.id.colorGreen,
        R.id.colorPurple, R.id.colorOrange, R.id.colorPink, R.id.colorYellow,
        R.id.colorLime, R.id.colorDeepRed, R.id.colorSilver, R.id.colorGold,
        R.id.colorNeonGreen, R.id.colorPureRed, R.id.colorPureBlue, R.id.colorRealGreen,
        R.id.colorMagenta, R.id.colorCoral, R.id.colorTurquoise, R.id.colorRealPurple
    )
    private val checkMarkIds = listOf(
        R.id.checkRed, R.id.checkBlue, R.id.checkCyan, R.id.checkGreen,
        R.id.checkPurple, R.id.checkOrange, R.id.checkPink, R.id.checkYellow,
        R.id.checkLime, R.id.checkDeepRed, R.id.checkSilver, R.id.checkGold,
        R.id.checkNeonGreen, R.id.checkPureRed, R.id.checkPureBlue, R.id.checkRealGreen,
        R.id.checkMagenta, R.id.checkCoral, R.id.checkTurquoise, R.id.checkRealPurple
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)

        // Hide the default ActionBar
        supportActionBar?.hide()

        // Initialize TradingPreferences
        tradingPreferences = TradingPreferences(this)

        // loadSavedTheme runs before the pickers are wired, so the saved theme's preview and check
        // mark are shown before any click can change the selection.
        loadSavedTheme()
        applyThemeToActivity()
        setupBackButton()
        setupManageLicensesButton()
        setupColorPickers()
        setupSaveButton()
        setupTradingUIToggle()
    }

    private fun setupBackButton() {
        val btnBack = findViewById<ImageView>(R.id.btnBack)
        btnBack.setOnClickListener {
            finish()
        }
    }

    private fun setupManageLicensesButton() {
        val btnManageLicenses = findViewById<CardView>(R.id.btnManageLicenses)
        btnManageLicenses.setOnClickListener { view ->
            animateButtonClick(view)
            // Delay navigation slightly to show click animation
            view.postDelayed({
                val intent = Intent(this, ManageLicensesActivity::class.java)
                startActivity(intent)
            }, 150)
        }
    }

    private fun setupTradingUIToggle() {
        val switchTradingUI = findViewById<Switch>(R.id.switchTradingUI)

        // Set initial state from saved preference
        switchTradingUI.isChecked = tradingPreferences.shouldShowTradingUI()

        // Handle toggle changes
        switchTradingUI.setOnCheckedChangeListener { _, isChecked ->
            tradingPreferences.setShowTradingUI(isChecked)

            val message = if (isChecked) {
                "Trading UI will be shown during execution"
            } else {
                "Trades will run in background with logs"
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun applyThemeToActivity() {
        // Apply background gradient to the entire activity
        val root = findViewById<View>(R.id.profileRoot)
        ThemeHelper.applyThemeToActivity(this, root)

        // Apply theme to topBar (which contains the back button and title)
        val topBar = findViewById<View>(R.id.topBar)
        // The top bar reuses ThemeHelper's bottom-navigation styling rather than a dedicated
        // top-bar method.
        ThemeHelper.applyThemeToBottomNav(this, topBar)
    }

    private fun loadSavedTheme() {
        val currentTheme = ThemeHelper.getSavedTheme(this)
        // Matches on theme name rather than key, because the saved value is a theme object; if no
        // entry in ThemeHelper.themes shares its name, the selection falls back to "red".
        selectedThemeKey = themeKeys.find {
            ThemeHelper.themes[it]?.name == currentTheme.name
        } ?: "red"
        updatePreview()
        updateCheckmarks()
    }

    private fun setupColorPickers() {
        colorCardIds.forEachIndexed { index, cardId ->
            val colorCard = findViewById<CardView>(cardId)
            colorCard.setOnClickListener { view ->
                selectedThemeKey = themeKeys[index]
                updatePreview()
                updateCheckmarks()
                animateColorSelection(view)
            }
        }
    }

    private fun updateCheckmarks() {
        // Hiding every mark first guarantees at most one is visible after the selected one is
        // shown.
        checkMarkIds.forEach { checkId ->
            findViewById<ImageView>(checkId).visibility = View.GONE
        }

        // indexOf gives -1 for a key outside themeKeys, in which case every check mark stays
        // hidden.
        val selectedIndex = themeKeys.indexOf(selectedThemeKey)
        if (selectedIndex != -1) {
            findViewById<ImageView>(checkMarkIds[selectedIndex]).visibility = View.VISIBLE
        }
    }

    private fun updatePreview() {
        // A key missing from ThemeHelper.themes leaves the whole preview unchanged instead of
        // failing.
        val selectedTheme = ThemeHelper.themes[selectedThemeKey] ?: return

        val previewCard = findViewById<CardView>(R.id.previewCard)
        previewCard.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                Color.parseColor(selectedTheme.backgroundGradientStart),
                Color.parseColor(selectedTheme.backgroundGradientEnd)
            )
        )

        val tvThemeName = findViewById<TextView>(R.id.tvThemeName)
        tvThemeName.text = selectedTheme.name
        tvThemeName.setTextColor(Color.parseColor(selectedTheme.primaryColor))

        val previewButton = findViewById<CardView>(R.id.previewButton)
        animatePreviewButtonGlow(previewButton, selectedTheme)

        val previewInfoCard = findViewById<CardView>(R.id.previewInfoCard)
        previewInfoCard.setCardBackgroundColor(Color.parseColor(selectedTheme.cardBackgroundColor))
    }

    /**
     * Animate preview button with theme-matched glowing colors
     */
    private fun animatePreviewButtonGlow(button: CardView, theme: AppTheme) {
        // Cancelling first keeps a single infinite animator writing to the button; without it,
        // each selection would add another competing animator.
        currentAnimator?.cancel()

        val primaryColor = Color.parseColor(theme.primaryColor)
        val accentColor = Color.parseColor(theme.accentColor)
        val secondaryColor = Color.parseColor(theme.secondaryColor)

        // Create glowing effect by transitioning between theme colors
        val brightPrimary = ThemeHelper.adjustColorBrightness(primaryColor, 1.3f)
        val brightAccent = ThemeHelper.adjustColorBrightness(accentColor, 1.2f)

        // Six keyframes make five colour transitions sharing the 3000 ms cycle, with the
        // interpolator easing the whole cycle; ending on primaryColor lets each RESTART continue
        // without a visible jump.
        currentAnimator = ValueAnimator.ofArgb(
            primaryColor,
            brightPrimary,
            accentColor,
            brightAccent,
            secondaryColor,
            primaryColor
        ).apply {
            addUpdateListener { animator ->
                button.setCardBackgroundColor(animator.animatedValue as Int)
            }
            duration = 3000 // 3 seconds for smooth glow effect
            interpolator = AccelerateDecelerateInterpolator()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            start()
        }
    }

    private fun animateColorSelection(view: View) {
        view.animate()
            .scaleX(0.9f)
            .scaleY(0.9f)
            .setDuration(100)
            .withEndAction {
                // Runs only after the 100 ms shrink finishes, scaling back up for a press effect
                // of 200 ms in total.
                view.animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(100)
                    .start()
            }
            .start()
    }

    private fun setupSaveButton() {
        val btnSaveTheme = findViewById<CardView>(R.id.btnSaveTheme)
        btnSaveTheme.setOnClickListener { view ->
            animateButtonClick(view)
            saveTheme(view)
        }
    }

    private fun saveTheme(view: View) {
        // The key is stored before applyThemeToActivity runs below, so the screen is restyled
        // after the new choice is saved; the preview already shows it.
        ThemeHelper.saveTheme(this, selectedThemeKey)
        Toast.makeText(this, "Theme saved! Changes applied.", Toast.LENGTH_SHORT).show()

        // Re-apply the new theme to this screen immediately
        applyThemeToActivity()

        // Close profile after a brief delay to show the saved theme
        view.postDelayed({
            // The 800 ms delay keeps the re-themed screen and toast visible briefly before
            // closing.
            finish()
        }, 800)
    }

    private fun animateButtonClick(view: View) {
        view.animate()
            .scaleX(0.95f)
            .scaleY(0.95f)
            .setDuration(100)
            .withEndAction {
                view.animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(100)
                    .start()
            }
            .start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The animator repeats forever, so it has to be stopped here or it would keep updating the
        // button after the activity is destroyed.
        currentAnimator?.cancel()
    }
}
