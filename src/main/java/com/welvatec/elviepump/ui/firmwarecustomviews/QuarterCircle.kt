/*
 * Draws a thin full oval outline in one colour and, on top of it, one quarter in another colour,
 * sized to the view on every draw.
 */
package com.welvatec.elviepump.ui.firmwarecustomviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.extensions.dpToPx
import app.sidemenu.ColorRes

class QuarterCircle
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {
    private val strokeWidth = 1f.dpToPx

    private val arcPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = this@QuarterCircle.strokeWidth
        color = ContextCompat.getColor(context, ColorRes.arc)
    }
    private val ovalPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = this@QuarterCircle.strokeWidth
        color = ContextCompat.getColor(context, ColorRes.oval)
    }
    // Reused on every onDraw, so drawing allocates no new objects.
    private val bounds = RectF()
    private val arcPath = Path()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Inset by 1dp, the stroke width, so the stroke, which is centred on the edge, is not
        // clipped at the view bounds.
        bounds.set(
            1f.dpToPx,
            1f.dpToPx,
            width.toFloat() - 1f.dpToPx,
            height.toFloat() - 1f.dpToPx
        )

        arcPath.reset()
        // Angles run clockwise from 3 o'clock, so a start of 270 is the top and a 90-degree sweep
        // ends at 3 o'clock, giving the top-right quarter. The arc is drawn after the oval so it
        // covers it.
        arcPath.addArc(bounds, 270f, 90f)
        canvas.drawOval(bounds, ovalPaint)
        canvas.drawPath(arcPath, arcPaint)
    }
}
