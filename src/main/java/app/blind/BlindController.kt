/*
 * Shows queued BlindViews one at a time. enqueue adds to a FIFO queue, and showNext polls it,
 * attaches the overlay to its container and starts the show animation. When the show ends, onShow
 * arms hiding on a click or after DELAY milliseconds with no new signal. When the hide ends,
 * onHide detaches the view, disposes the subscriptions, clears current and shows the next item.
 * While current is non-null, enqueue only queues the item.
 */
package app.blind

import android.view.View
import android.view.ViewGroup
import app.blind.BlindAnimator.BlindListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import io.reactivex.subjects.PublishSubject

class BlindController : BlindListener {

  companion object {
    /**
     * This is 4000 ms, so the view hides after four seconds with no new signal.
     */
    private const val DELAY = 4000L
  }

  private val queue = LinkedList<BlindView>()

  private val animator = app.blind.BlindAnimator()

  private var current: app.blind.BlindView? = null

  /**
   * The value is kept from the enqueue that started the chain, and later items shown from onHide
   * reuse it.
   */
  private var immediate = false

  private var autoHideSubscription: Disposable? = null

  private var clickSubscription: Disposable? = null

  private val signal = PublishSubject.create<Boolean>()

  init {
    animator.listener = this
  }

  private fun removeFromParent(view: View) {
    view.parent?.let {
      (it as ViewGroup).removeView(view)
    }
  }

  private fun showNext() {
    // poll returns null on an empty queue, and show then does nothing.
    current = queue.poll()
    show(current)
  }

  private fun show(blindView: app.blind.BlindView?) {
    blindView?.run {
      container?.addView(overlayView)
      animator.show(overlayView, immediate)
    }
  }

  // Hides the view on click, or once the signal has been quiet for DELAY.
  private fun scheduleAutoHide(view: View) {
    // A live auto-hide subscription means hiding is already armed, so it is not subscribed a
    // second time.
    autoHideSubscription?.let {
      if (!it.isDisposed) return
    }
    clickSubscription = current?.clicks
        ?.subscribe {
          animator.hide(view)
        }
    autoHideSubscription = signal
        .switchMap {
          Observable.timer(DELAY, TimeUnit.MILLISECONDS)
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          animator.hide(view)
        }
    // This first emission starts the countdown.
    signal.onNext(true)
  }

  private fun cancelSubscriptions() {
    autoHideSubscription?.let {
      if (!it.isDisposed) {
        clickSubscription?.dispose()
        autoHideSubscription?.dispose()
      }
    }
  }

  override fun onHide(view: View) {
    removeFromParent(view)
    cancelSubscriptions()
    current = null
    // This removes the one-shot end listener so it does not call onHide again on the next hide.
    animator.clearHideListeners()
    if (queue.isNotEmpty()) showNext()
  }

  override fun onShow(view: View) {
    animator.clearShowListeners()
    scheduleAutoHide(view)
  }

  // Text already on screen restarts its hide timer; text already queued is ignored.
  @Synchronized
  fun enqueue(blindView: app.blind.BlindView, immediate: Boolean = false) {
    if (blindView.contentText == current?.contentText) {
      signal.onNext(true)
      return
    }
    if (queue.size > 0) {
      if (queue.any { it.contentText == blindView.contentText }) return
    }
    queue.add(blindView)
    // An item shown now will be picked up by onHide once the current one hides.
    if (current != null) return
    this.immediate = immediate
    showNext()
  }
}
