/*
 * Supplies a Paint and builds a Path sized to width, height and overlay.
 */
package app.wave

import android.graphics.Paint
import android.graphics.Path
import app.overlay.Overlay

interface WaveRenderer {

  val paint: Paint

  fun createPath(
      width: Int,
      height: Int,
      overlay: Overlay?
  ): Path
}
