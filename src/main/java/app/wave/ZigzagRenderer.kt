/*
 * Draws seven quadratic arcs whose control points alternate above and below a baseline. The
 * baseline is a LabelOverlay's startY, or 0 for any other overlay. The arcs start one step left of
 * the view, and the outline then closes down to the bottom edge. The single path is reset and
 * rebuilt on each call.
 */
package app.wave

import android.content.Context
import android.graphics.Paint
import android.graphics.Path
import androidx.core.content.ContextCompat
import app.indicator.IndicatorDimens
import app.overlay.LabelOverlay
import app.overlay.Overlay
import app.sidemenu.ColorRes

class ZigzagRenderer(context: Context) : WaveRenderer {

  override val paint = Paint()
      .apply {
        color = ContextCompat.getColor(context, ColorRes.zigzagStroke)
        style = Paint.Style.STROKE
        isAntiAlias = true
        strokeWidth = IndicatorDimens.strokeWidth
      }

  private val path = Path()

  private fun amplitudeOf(overlay: Overlay?) =
      (overlay as? LabelOverlay)?.startY() ?: 0f

  override fun createPath(width: Int, height: Int, overlay: Overlay?): Path {
    // For example, width 800 gives stepX 100, amplitude 50 and arcs 200 wide, so the seven arcs
    // run from -100 to 1300.
    val stepX = width / 8f
    val amplitude = stepX / 2
    val quadX = 2 * stepX
    path.reset()
    path.moveTo(-stepX, amplitudeOf(overlay))
    // The control point sits amplitude away from the baseline, and the sign alternates on each
    // arc.
    path.rQuadTo(stepX, -amplitude, quadX, 0f)
    path.rQuadTo(stepX, amplitude, quadX, 0f)
    path.rQuadTo(stepX, -amplitude, quadX, 0f)
    path.rQuadTo(stepX, amplitude, quadX, 0f)
    path.rQuadTo(stepX, -amplitude, quadX, 0f)
    path.rQuadTo(stepX, amplitude, quadX, 0f)
    path.rQuadTo(stepX, -amplitude, quadX, 0f)
    path.lineTo(width.toFloat(), height.toFloat())
    path.lineTo(.0f, height.toFloat())
    // The outline ends at x 0, stepX above the top edge.
    path.lineTo(.0f, -stepX)
    return path
  }
}
