/*
 * Draws a ring whose stroke carries a sweep gradient and turns it a little on every draw call,
 * which gives a spinning look when the view is redrawn repeatedly. The gradient is created on the
 * first draw and then reused. The rotation angle is state kept across calls, so each instance
 * keeps its own phase.
 */
package app.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.SweepGradient
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.extensions.dp
import app.sidemenu.ColorRes
import app.sidemenu.FontRes
import app.overlay.Overlay

class SpinnerIndicator(
    private val context: Context,
    large: Boolean
) : Indicator {

    private val typeface: Typeface? = ResourcesCompat.getFont(context, FontRes.regular)

    /**
     * Stays null until the first draw. Its centre remains at the first size seen, even if later
     * sizes differ.
     */
    private var gradientShader: Shader? = null

    private var angle: Int = 0

    override val paint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, ColorRes.ring)
        style = Paint.Style.FILL
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
        textSize = if (large) IndicatorDimens.largeTextSize else IndicatorDimens.smallTextSize
        typeface = this@SpinnerIndicator.typeface
    }

    private val ringPaint = Paint().apply {
        color = ContextCompat.getColor(context, ColorRes.accent)
        strokeWidth = IndicatorDimens.strokeWidth
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    // Creates the sweep gradient once, centred on the first drawn size.
    private fun initShader(width: Int, height: Int) {
        if (gradientShader == null) {
            // Stops 0 to 0.75 hold the start colour, and the last quarter blends into the ring
            // colour.
            gradientShader = SweepGradient(
                width / 2f, height / 2f,
                intArrayOf(
                    ContextCompat.getColor(context, ColorRes.sweepStart),
                    ContextCompat.getColor(context, ColorRes.sweepStart),
                    ContextCompat.getColor(context, ColorRes.ring)
                ),
                floatArrayOf(0f, 0.75f, 1f)
            )

            ringPaint.shader = gradientShader
        }
    }

    // Steps the rotation by 2 degrees per frame, wrapping at 360.
    private fun advanceAngle() {
        // The sequence runs 0, 2, …, 358, 360, 0, so 0 and 360, which are the same orientation,
        // appear on two frames in a row.
        angle = if (angle == 360) 0 else angle + 2
    }

    override fun draw(canvas: Canvas, width: Int, height: Int, overlay: Overlay?) {
        initShader(width, height)

        // Saving and restoring confines the rotation to the ring and leaves the canvas as the
        // caller passed it.
        canvas.save()

        canvas.rotate(angle.toFloat(), width / 2f, height / 2f)

        val radius = (width / 2f) - 1.dp
        canvas.drawCircle(width / 2f, height / 2f, radius, ringPaint)

        canvas.restore()

        // The angle steps once per draw call, so the speed of the spin follows how often the view
        // is redrawn.
        advanceAngle()
    }
}
