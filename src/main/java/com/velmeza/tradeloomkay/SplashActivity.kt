/*
 * Shows a splash screen with staggered entrance animations, then after a fixed delay opens either
 * the main screen or the permission screen, depending on the result of
 * PermissionActivity.isOverlayPermissionGranted. onCreate finds the views, starts every animation
 * and posts one delayed navigation callback on the main-thread handler, and onDestroy removes that
 * callback. Both navigation paths start the next activity, apply a fade transition and finish the
 * splash.
 */
package com.velmeza.tradeloomkay

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class SplashActivity : AppCompatActivity() {

    /**
     * All entrance animations start within this window: the text and progress fades begin between
     * 520 and 980 ms, and the dots begin between 1180 and 1540 ms.
     */
    private val SPLASH_DELAY_MS = 2000L
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept as a field so that the exact instance posted in onCreate can be passed to
     * removeCallbacks in onDestroy.
     */
    private val navigateRunnable = Runnable { checkPermissionsAndNavigate() }

    private lateinit var logoImage: ImageView
    private lateinit var eyeGlow: View
    private lateinit var appTitle: TextView
    private lateinit var tagline: TextView
    private lateinit var subtitle: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var loadingDots: View
    private lateinit var dot1: View
    private lateinit var dot2: View
    private lateinit var dot3: View
    private lateinit var bottomBranding: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Must run before the animations, because they read the lateinit view fields, which throw
        // if still unset.
        initViews()
        startPremiumAnimations()

        handler.postDelayed(navigateRunnable, SPLASH_DELAY_MS)
    }

    override fun onDestroy() {
        // Back or a recreation must not open the next screen from a splash that is gone.
        handler.removeCallbacks(navigateRunnable)
        super.onDestroy()
    }

    private fun initViews() {
        logoImage = findViewById(R.id.logoImage)
        eyeGlow = findViewById(R.id.eyeGlow)
        appTitle = findViewById(R.id.appTitle)
        tagline = findViewById(R.id.tagline)
        subtitle = findViewById(R.id.subtitle)
        progressBar = findViewById(R.id.progressBar)
        loadingDots = findViewById(R.id.loadingDots)
        dot1 = findViewById(R.id.dot1)
        dot2 = findViewById(R.id.dot2)
        dot3 = findViewById(R.id.dot3)
        bottomBranding = findViewById(R.id.bottomBranding)
    }

    private fun startPremiumAnimations() {
        animateLogo()
        animateTexts()
        animateProgress()
        animateLoadingDots()
        animateBottomBranding()
    }

    /**
     * Sets the start values before the animators exist, so the logo stays hidden and slightly
     * shrunk during the 120 ms start delay.
     */
    private fun animateLogo() {
        logoImage.scaleX = 0.96f
        logoImage.scaleY = 0.96f
        logoImage.alpha = 0f

        val fadeIn = ObjectAnimator.ofFloat(logoImage, "alpha", 0f, 1f).apply {
            duration = 700
            interpolator = DecelerateInterpolator()
            startDelay = 120
        }

        val scaleX = ObjectAnimator.ofFloat(logoImage, "scaleX", 0.96f, 1f).apply {
            duration = 850
            interpolator = DecelerateInterpolator()
            startDelay = 120
        }

        val scaleY = ObjectAnimator.ofFloat(logoImage, "scaleY", 0.96f, 1f).apply {
            duration = 850
            interpolator = DecelerateInterpolator()
            startDelay = 120
        }

        // Alpha goes 0 to 0.28 to 0.12 over 2200 ms, and REVERSE plays it back from 0.12 to 0, so
        // the glow keeps pulsing for as long as the screen is shown.
        val glowPulse = ObjectAnimator.ofFloat(eyeGlow, "alpha", 0f, 0.28f, 0.12f).apply {
            duration = 2200
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            interpolator = LinearInterpolator()
            startDelay = 320
        }

        fadeIn.start()
        scaleX.start()
        scaleY.start()
        glowPulse.start()
    }

    /**
     * Each start delay is about 160 to 180 ms after the last one, so the title appears first at
     * 520 ms, then the tagline at 700 ms, then the subtitle at 860 ms.
     */
    private fun animateTexts() {
        fadeIn(appTitle, 520, 620)
        fadeIn(tagline, 700, 560)
        fadeIn(subtitle, 860, 540)
    }

    private fun animateProgress() {
        fadeIn(progressBar, 980, 420)
    }

    private fun animateLoadingDots() {
        fadeIn(loadingDots, 1080, 320)

        animateDot(dot1, 0)
        animateDot(dot2, 180)
        animateDot(dot3, 360)
    }

    /**
     * The delay is added to a base of 1180 ms, so dots 1, 2 and 3 start at 1180, 1360 and 1540 ms.
     * Alpha, scaleX and scaleY share the same duration and delay, so each dot brightens and grows
     * in step.
     */
    private fun animateDot(dot: View, delay: Long) {
        dot.alpha = 0.35f

        ObjectAnimator.ofFloat(dot, "alpha", 0.35f, 1f, 0.35f).apply {
            duration = 820
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            interpolator = LinearInterpolator()
            startDelay = 1180 + delay
        }.start()

        ObjectAnimator.ofFloat(dot, "scaleX", 1f, 1.22f, 1f).apply {
            duration = 820
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            interpolator = LinearInterpolator()
            startDelay = 1180 + delay
        }.start()

        ObjectAnimator.ofFloat(dot, "scaleY", 1f, 1.22f, 1f).apply {
            duration = 820
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            interpolator = LinearInterpolator()
            startDelay = 1180 + delay
        }.start()
    }

    private fun animateBottomBranding() {
        fadeIn(bottomBranding, 1400, 650)
    }

    /**
     * Alpha is set to 0 at once, so the view stays hidden during startDelay, before the animator
     * first applies its value.
     */
    private fun fadeIn(view: View, startDelay: Long, duration: Long) {
        view.alpha = 0f

        ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
            // The parameters shadow the animator's own properties, so `this.` is needed; without
            // it the line would try to reassign a parameter.
            this.startDelay = startDelay
            this.duration = duration
            interpolator = DecelerateInterpolator()
        }.start()
    }

    private fun checkPermissionsAndNavigate() {
        if (PermissionActivity.isOverlayPermissionGranted(this)) {
            navigateToMainActivity()
        } else {
            navigateToPermissionActivity()
        }
    }

    private fun navigateToMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)

        // Called right after startActivity, so the fade applies to this transition.
        overridePendingTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
        // Finishing the splash means Back from the next screen does not return to it.
        finish()
    }

    private fun navigateToPermissionActivity() {
        val intent = Intent(this, PermissionActivity::class.java)
        startActivity(intent)

        overridePendingTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
        finish()
    }
}
