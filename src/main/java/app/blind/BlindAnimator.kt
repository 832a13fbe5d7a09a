/*
 * Slides a view vertically through its translationY property. Showing moves it from minus its
 * measured height down to a resting offset, and hiding moves it back up. Each animator sits in its
 * own AnimatorSet. Each show or hide call adds an end listener that reports to the BlindListener,
 * and that listener stays on the set until the matching clear call. The hide animation reuses the
 * values prepared by the last show, so show must run first.
 */
package app.blind

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import app.extensions.IntDimensions

class BlindAnimator {

  interface BlindListener {

    fun onHide(view: View)

    fun onShow(view: View)
  }

  var listener: BlindListener? = null

  private val showAnimator = ObjectAnimator.ofFloat(null, "translationY", 0f).setDuration(800)

  private val hideAnimator = ObjectAnimator.ofFloat(null, "translationY", 0f).setDuration(800)

  private val showSet = AnimatorSet().apply { play(showAnimator) }

  private val hideSet = AnimatorSet().apply { play(hideAnimator) }

  /**
   * When immediate is true, the view rests IntDimensions[16] above zero; otherwise it rests at
   * zero.
   */
  private fun hiddenOffset(immediate: Boolean) =
      if (immediate) -IntDimensions[16].toFloat() else 0f

  // Slides the view in from above its own height and back out again.
  private fun prepareAnimations(
      view: View,
      immediate: Boolean
  ) {
    // Both specs are zero (UNSPECIFIED), so measuredHeight gives the view's own wanted height even
    // before it has been laid out.
    view.measure(0, 0)
    val height = view.measuredHeight
    showAnimator.target = view
    showAnimator.setFloatValues(-height.toFloat(), hiddenOffset(immediate))
    hideAnimator.target = view
    // The hide animation mirrors the show animation, so it only has valid values after show has
    // called this.
    hideAnimator.setFloatValues(hiddenOffset(immediate), -height.toFloat())
  }

  fun clearShowListeners() = showSet.removeAllListeners()

  fun clearHideListeners() = hideSet.removeAllListeners()

  fun show(view: View, immediate: Boolean) {
    // This listener stays on the set and fires on every later run until clearShowListeners is
    // called.
    showSet.addListener(object : AnimatorListenerAdapter() {
      override fun onAnimationEnd(animation: Animator) {
        listener?.onShow(view)
      }
    })
    prepareAnimations(view, immediate)
    showSet.start()
  }

  fun hide(view: View) {
    hideSet.addListener(object : AnimatorListenerAdapter() {
      override fun onAnimationEnd(animation: Animator) {
        listener?.onHide(view)
      }
    })
    hideSet.start()
  }
}
