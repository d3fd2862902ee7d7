/*
 * Drives a repeating, staggered glow pulse across three ring views by fading and scaling them.
 * start() builds one AnimatorSet per pulse. When that set ends, its listener resets the rings and
 * posts the next pulse on the inner ring after a pause, so the loop runs until stop(). The
 * isRunning flag is shared by start(), stop(), the posted runnable and the end listener, and it
 * gates every reschedule. setColor() restyles ring strokes independently of the animation.
 */
package com.velmeza.tradeloomkay.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator

class GlowRingAnimator(
    private val innerRing: View,
    private val midRing: View,
    private val outerRing: View
) {
    private var animatorSet: AnimatorSet? = null
    private var isRunning = false

    private val PULSE_DURATION = 1800L
    private val REPEAT_PAUSE = 400L
    /**
     * Held as one instance so stop() can remove the exact callback that the end listener posted.
     */
    private val pulseRunnable = Runnable { schedulePulse() }
    private val SCALE_FROM = 0.82f
    private val SCALE_TO = 1.08f

    fun start() {
        // Keeps a second pulse loop from stacking on top of one already running.
        if (isRunning) return
        isRunning = true
        schedulePulse()
    }

    fun stop() {
        // Cleared before cancel() because cancelling fires onAnimationEnd, which would otherwise
        // post another pulse.
        isRunning = false
        animatorSet?.cancel()
        animatorSet = null
        innerRing.removeCallbacks(pulseRunnable)
        resetRings()
    }

    /**
     * Update ring stroke colour; each ring gets its own alpha and the inner ring a wider stroke.
     */
    fun setColor(argbColor: Int) {
        listOf(innerRing, midRing, outerRing).forEachIndexed { idx, ring ->
            val bg = ring.background
            // Rings whose background is not a GradientDrawable are left unchanged.
            if (bg is GradientDrawable) {
                // Alpha is chosen by ring index, dimmest at the outer ring; with density 3 the
                // inner stroke is 7 px (7.5 truncated) and the others are 6 px.
                val alphas = listOf(170, 102, 51)
                bg.setStroke(
                    (ring.resources.displayMetrics.density *
                        if (idx == 0) 2.5f else 2f).toInt(),
                    Color.argb(alphas[idx],
                        Color.red(argbColor),
                        Color.green(argbColor),
                        Color.blue(argbColor))
                )
            }
        }
    }

    private fun schedulePulse() {
        // stop() removes a pulse already posted; this check keeps a stopped animator idle.
        if (!isRunning) return

        // These start offsets stagger the rings outward by 200 ms each.
        val outerStart = 400L
        val midStart   = 200L
        val innerStart = 0L

        val set = AnimatorSet()

        // Inner ring
        val innerFadeIn = fade(innerRing, 0f, 1f,
            innerStart, PULSE_DURATION * 35 / 100)
        // With 1800 ms pulses, each fade-in takes 630 ms and the fade-out runs the remaining 1170
        // ms, so the outer ring finishes at 400+630+1170 = 2200 ms.
        val innerFadeOut = fade(innerRing, 1f, 0f,
            innerStart + PULSE_DURATION * 35 / 100, PULSE_DURATION * 65 / 100)
        // Scaling lasts 1620 ms and ends before the fade-out does, so each ring sits at full size
        // while it disappears.
        val innerScaleX = scale(innerRing, "scaleX", SCALE_FROM, SCALE_TO,
            innerStart, PULSE_DURATION * 90 / 100)
        val innerScaleY = scale(innerRing, "scaleY", SCALE_FROM, SCALE_TO,
            innerStart, PULSE_DURATION * 90 / 100)

        // Mid ring
        val midFadeIn = fade(midRing, 0f, 0.75f,
            midStart, PULSE_DURATION * 35 / 100)
        val midFadeOut = fade(midRing, 0.75f, 0f,
            midStart + PULSE_DURATION * 35 / 100, PULSE_DURATION * 65 / 100)
        val midScaleX = scale(midRing, "scaleX", SCALE_FROM, SCALE_TO,
            midStart, PULSE_DURATION * 90 / 100)
        val midScaleY = scale(midRing, "scaleY", SCALE_FROM, SCALE_TO,
            midStart, PULSE_DURATION * 90 / 100)

        // Outer ring
        val outerFadeIn = fade(outerRing, 0f, 0.45f,
            outerStart, PULSE_DURATION * 35 / 100)
        val outerFadeOut = fade(outerRing, 0.45f, 0f,
            outerStart + PULSE_DURATION * 35 / 100, PULSE_DURATION * 65 / 100)
        val outerScaleX = scale(outerRing, "scaleX", SCALE_FROM, SCALE_TO,
            outerStart, PULSE_DURATION * 90 / 100)
        val outerScaleY = scale(outerRing, "scaleY", SCALE_FROM, SCALE_TO,
            outerStart, PULSE_DURATION * 90 / 100)

        set.playTogether(
            innerFadeIn, innerFadeOut, innerScaleX, innerScaleY,
            midFadeIn, midFadeOut, midScaleX, midScaleY,
            outerFadeIn, outerFadeOut, outerScaleX, outerScaleY
        )

        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Restores the start values so the next pulse begins invisible and scaled down.
                resetRings()
                if (isRunning) {
                    // Each cycle is therefore about 2200 ms of animation plus a 400 ms pause.
                    innerRing.postDelayed(pulseRunnable, REPEAT_PAUSE)
                }
            }
        })

        animatorSet = set
        set.start()
    }

    /**
     * Also called from stop(), which leaves stopped rings hidden at their smallest scale.
     */
    private fun resetRings() {
        listOf(innerRing, midRing, outerRing).forEach { v ->
            v.alpha = 0f; v.scaleX = SCALE_FROM; v.scaleY = SCALE_FROM
        }
    }

    /**
     * Uses an ease-in-out curve, whereas scale() decelerates; both honour the given start delay.
     */
    private fun fade(v: View, from: Float, to: Float,
                     delay: Long, duration: Long): ObjectAnimator =
        ObjectAnimator.ofFloat(v, "alpha", from, to).apply {
            startDelay = delay; this.duration = duration
            interpolator = AccelerateDecelerateInterpolator()
        }

    private fun scale(v: View, prop: String, from: Float, to: Float,
                      delay: Long, duration: Long): ObjectAnimator =
        ObjectAnimator.ofFloat(v, prop, from, to).apply {
            startDelay = delay; this.duration = duration
            interpolator = DecelerateInterpolator()
        }
}
