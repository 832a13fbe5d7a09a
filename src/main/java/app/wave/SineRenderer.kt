/*
 * Draws a sine wave sampled every STEP units across the width, then closes the outline down along
 * the bottom edge. The amplitude scales with the overlay's intensity. The phase moves 0.06 further
 * on each call, so frames drawn one after another appear to move. The frequency is fixed from the
 * first width seen. The path object is reused and reset on each build.
 */
package app.wave

import android.content.Context
import android.graphics.Paint
import android.graphics.Path
import androidx.core.content.ContextCompat
import app.indicator.IndicatorDimens
import kotlin.math.PI
import kotlin.math.sin
import app.overlay.OffsetOverlay
import app.overlay.Overlay
import app.sidemenu.ColorRes

class SineRenderer(context: Context) : WaveRenderer {

  companion object {
    private const val STEP = 10
  }

  override val paint = Paint()
      .apply {
        color = ContextCompat.getColor(context, ColorRes.sineStroke)
        style = Paint.Style.STROKE
        isAntiAlias = true
        strokeWidth = IndicatorDimens.strokeWidth
      }
  private var angularFrequency = 0.0

  private var phaseOffset = 0.0

  private var amplitudeFactor = 0.0

  private var amplitude = 0.0

  private var roundedWidth = 0

  private var angle = 0.0

  private var currentY = 0.0

  private val path = Path()

  // Advances the phase, starting over once it passes 6.0.
  private fun nextPhase(): Double {
    if (phaseOffset > 6.0) {
      phaseOffset = 0.0
    }
    return phaseOffset + 0.06
  }

  /**
   * For example, intensity 50 gives 0.3, and at height 200 the amplitude is 60.
   */
  private fun scaleAmplitude(value: Double) = value * 0.006

  private fun initFrequency(width: Int) {
    if (angularFrequency == 0.0) {
      // This gives half a period across the width, for example PI/1000 per unit at width 1000. It
      // is only set once, so later width changes keep the first value.
      angularFrequency = PI / width
    }
  }

  private fun buildPath(
      width: Int,
      height: Int,
      overlay: OffsetOverlay
  ): Path {
    path.reset()
    return if (overlay.intensity() > 0) buildWavePath(width, height, overlay) else path
  }

  private fun buildWavePath(
      width: Int,
      height: Int,
      overlay: OffsetOverlay
  ): Path {
    initFrequency(width)
    phaseOffset = nextPhase()
    amplitudeFactor = scaleAmplitude(overlay.intensity())
    amplitude = height * amplitudeFactor
    // Round the width up to a multiple of STEP so the wave reaches the right edge.
    roundedWidth = width
    (width % STEP).takeIf { it != 0 }?.also {
      roundedWidth += STEP - it
    }
    // With no moveTo after reset, the contour starts at (0,0), so the first segment runs from the
    // origin to the first sample.
    0.rangeTo(roundedWidth)
        .step(STEP)
        .forEach { offset ->
          angle = offset * angularFrequency + phaseOffset
          currentY = overlay.centerY() + amplitude * sin(angle)
          path.lineTo(offset.toFloat(), currentY.toFloat())
        }
    // The outline closes down the right side, along the bottom and up the left side to -height/2.
    path.lineTo(width.toFloat(), height.toFloat())
    path.lineTo(.0f, height.toFloat())
    path.lineTo(.0f, -height / 2f)
    return path
  }

  override fun createPath(width: Int, height: Int, overlay: Overlay?): Path =
      (overlay as? OffsetOverlay)?.let { buildPath(width, height, it) } ?: path
}
