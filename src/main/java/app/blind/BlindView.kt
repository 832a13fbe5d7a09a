/*
 * Builds a text overlay for a host view. It walks up from the view to choose a parent container,
 * inflates the overlay layout against that container without attaching it, and puts contentText
 * into its text view. BlindController later adds overlayView to container and listens on clicks.
 */
package app.blind

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import layouts.Id
import layouts.Layout

class BlindView(view: View, val contentText: String) {

  /**
   * This is declared before overlayView because initializers run in order, and the inflate call
   * needs container for the layout params.
   */
  val container: ViewGroup? = findContainer(view)

  val overlayView: View = LayoutInflater.from(view.context)
      .inflate(Layout.blindOverlay, container, false)
      .apply {
        findViewById<TextView>(Id.blindText).text = contentText
      }

  /**
   * Each read builds a new click Observable for overlayView.
   */
  val clicks: Observable<Any>
    get() = RxView.clicks(overlayView)

  // Walks up to the nearest CoordinatorLayout or content frame,
  // falling back to the outermost FrameLayout found on the way.
  private fun findContainer(view: View): ViewGroup? {
    var resultView: ViewGroup? = null
    var current: View? = view
    do {
      current?.let {
        when {
          it is CoordinatorLayout -> return it
          it is FrameLayout -> {
            // This is overwritten at every FrameLayout, so the last one kept is the outermost one.
            resultView = it as? ViewGroup
            if (it.id == android.R.id.content) {
              return it
            }
          }
        }
        val parent = it.parent
        // A parent that is not a View ends the walk.
        current = if (parent is View) parent else null
      }
    } while (current != null)
    return resultView
  }
}
