/*
 * Custom view that draws a thin full ring in the background colour, with a quarter arc in the
 * primary colour on top of it. The bounds are recomputed from the current width and height on
 * every draw, so the shape follows whatever size layout gives the view.
 */
package com.welvatec.elviepump.ui.firmware.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.welvatec.elviepump.R
import com.welvatec.elviepump.extensions.DimensionUtils
import f.f.d.a

class QuarterCircle(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val strokeWidth = DimensionUtils.dpToPx(1)
    private val primaryPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = this@QuarterCircle.strokeWidth
        color = a.d(context, R.color.pump_celeste)
    }
    private val backgroundPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = this@QuarterCircle.strokeWidth
        color = a.d(context, R.color.progress_background)
    }
    private val arcPath = Path()
    /**
     * Only assigned in onDraw, so it must not be read before the first draw.
     */
    private lateinit var rectF: RectF

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        with(canvas) {
            // Inset by 1dp on each side because the 1dp stroke is centred on the path; without the
            // inset, half of it would fall outside the view and be clipped.
            rectF = RectF(
                DimensionUtils.dpToPx(1),
                DimensionUtils.dpToPx(1),
                this@QuarterCircle.width.toFloat() - DimensionUtils.dpToPx(1),
                this@QuarterCircle.height.toFloat() - DimensionUtils.dpToPx(1)
            )
            // The path is rebuilt on every draw so arcs from earlier frames do not pile up
            arcPath.reset()
            // Angles run clockwise from three o'clock, so starting at 270 and sweeping 90 covers
            // the top-right quarter, from twelve o'clock to three.
            arcPath.addArc(rectF, 270f, 90f)
            // The ring is drawn before the arc so the arc paints over it where they overlap.
            drawOval(rectF, backgroundPaint)
            drawPath(arcPath, primaryPaint)
        }
    }
}
