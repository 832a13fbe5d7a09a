/*
 * Runs circular reveal and conceal animations on a view and keeps the last started Animator so its
 * listeners can be detached later. show fixes the reveal centre from the view's measured size on
 * its first call, and hide reuses that centre for its radius, so show must run before hide. Both
 * paths go through startAnimation, which builds the animator, makes the view visible and starts
 * it.
 */
package com.welvatec.elviepump.util

import android.animation.Animator
import android.view.View
import android.view.ViewAnimationUtils

class CircularRevealAnimator {

    /**
     * -1 marks the centre as not yet computed; initCenter fills both values once and never
     * recomputes them, so later size changes are not picked up.
     */
    private var centerX = -1f
    private var centerY = -1f

    private var startRadius = 0f
    private var endRadius = 0f
    private var animator: Animator? = null

    fun show(view: View, useCustomStart: Boolean, customStart: Int): Animator {
        initCenter(view)

        startRadius = 0f.toFloat()
        // End radius is hypot(width, 1.5 × height): for a 400×800 view the centre is (200, 600)
        // and the radius is about 1265.
        endRadius = Math.hypot((2.0 * centerX), (2.0 * centerY)).toFloat()
        return startAnimation(view, startRadius, endRadius, useCustomStart, customStart)
    }

    fun hide(view: View): Animator {
        // Start radius is the larger of width and 1.5 × height, which is 1200 for that 400×800
        // view.
        startRadius = Math.max((2.0 * centerX), (2.0 * centerY)).toFloat()
        endRadius = 0f.toFloat()
        return startAnimation(view, startRadius, endRadius)
    }

    fun detachListeners() {
        animator?.removeAllListeners()
    }

    private fun startAnimation(
        view: View,
        radiusStart: Float,
        radiusEnd: Float,
        useCustomStart: Boolean = false,
        customStart: Int = 0
    ): Animator {
        val revealAnimator = ViewAnimationUtils.createCircularReveal(
            view,
            centerX.toInt(),
            resolveStartValue(useCustomStart, customStart),
            radiusStart,
            radiusEnd
        )
        animator = revealAnimator
        revealAnimator.apply {
            interpolator = m3.b_2()
            duration = ANIMATION_DURATION

            view.visibility = View.VISIBLE

            clearListeners()
            start()
        }
        return revealAnimator
    }

    private fun clearListeners() {
        if (animator?.listeners != null) {
            animator?.removeAllListeners()
        }
    }

    /**
     * A custom start replaces only the vertical centre; the horizontal centre stays at half the
     * width.
     */
    private fun resolveStartValue(useCustomStart: Boolean, customStart: Int) = if (useCustomStart) {
        customStart
    } else {
        centerY.toInt()
    }

    private fun initCenter(view: View) {
        if (centerX == -1f && centerY == -1f) {
            centerX = view.measuredWidth.toFloat() / 2
            centerY = view.measuredHeight - (view.measuredHeight / 4f)
        }
    }

    companion object {
        private const val ANIMATION_DURATION = 500L
    }
}
