/*
 * Animates a TextView in and out by growing or shrinking its layout height while fading its alpha.
 * show and hide act only when the stored state changes. Each call cancels the running AnimatorSet
 * and replaces it, so a hide started during a show stops the show. The height target comes from
 * the view's line count at the moment of the call.
 */
package app.animation2

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.util.Property
import android.view.View
import android.widget.TextView
import app.extensions.IntDimensions

class TextFadeAnimator {

    /**
     * Flipped as soon as the set starts, not when it ends, so a repeated show or hide is ignored
     * even while the animation is still running.
     */
    private var isShown = false
    private val propertyName = "alpha"
    private val fadeDuration = 100L
    private val startDelay = 300L
    private val heightDuration = 400L
    private val singleLineHeight = IntDimensions[14]
    private val doubleLineHeight = IntDimensions[28]
    private var animatorSet = AnimatorSet()

    /**
     * Exactly two lines pick doubleLineHeight; any other count, including 0 or 3, falls back to
     * singleLineHeight.
     */
    private fun targetHeight(view: TextView) = if (view.lineCount == 2) doubleLineHeight else singleLineHeight

    fun show(view: TextView) {
        if (!isShown) {
            val showAlphaAnimator = ObjectAnimator.ofFloat(view, propertyName, 0f, 1f).apply {
                duration = fadeDuration
                // The fade-in waits 300 ms and lasts 100 ms, so the text appears only during the
                // last 100 ms of the 400 ms height growth.
                startDelay = this@TextFadeAnimator.startDelay
            }

            val showHeightAnimator =
                ObjectAnimator.ofInt(view, HeightProperty(), 0, targetHeight(view)).apply {
                    duration = heightDuration
                }

            // A fresh set so earlier animators are not played again
            animatorSet.cancel()
            animatorSet = AnimatorSet()
            animatorSet.playTogether(showHeightAnimator, showAlphaAnimator)
            animatorSet.start()
            isShown = true
        }
    }

    fun hide(view: TextView) {
        if (isShown) {
            val hideAlphaAnimator = ObjectAnimator.ofFloat(view, propertyName, 1f, 0f).apply {
                // There is no delay here, so the text is gone after 100 ms while the height keeps
                // shrinking for another 300 ms.
                duration = fadeDuration
            }

            val hideHeightAnimator =
                ObjectAnimator.ofInt(view, HeightProperty(), targetHeight(view), 0).apply {
                    duration = heightDuration
                }

            // A fresh set so earlier animators are not played again
            animatorSet.cancel()
            animatorSet = AnimatorSet()
            animatorSet.playTogether(hideHeightAnimator, hideAlphaAnimator)
            animatorSet.start()
            isShown = false
        }
    }

    /**
     * Lets ObjectAnimator drive the layout height. get reads the current height, while set writes
     * into layoutParams, so the view must already have layout params. requestLayout makes each new
     * value take effect.
     */
    class HeightProperty : Property<View, Int>(Int::class.java, "height") {
        override fun get(view: View) = view.height

        override fun set(view: View, value: Int) {
            view.layoutParams.height = value
            view.requestLayout()
        }
    }
}
