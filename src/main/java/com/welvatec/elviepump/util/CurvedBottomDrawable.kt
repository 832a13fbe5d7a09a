/*
 * Fills the drawable's bounds with a flat-topped shape whose bottom edge is a downward curve,
 * using one reusable Path rebuilt on each draw from the current bounds size.
 */
package com.welvatec.elviepump.util

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

import com.fullstory.instrumentation.FSDraw

class CurvedBottomDrawable(@ColorInt private val fillColor: Int) : Drawable(), FSDraw {
    private val paint = Paint()
    private val path = Path()

    init {
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        paint.color = fillColor
    }

    override fun draw(canvas: Canvas) {
        val width = bounds.width().toFloat()
        val height = bounds.height().toFloat()

        path.reset()
        path.moveTo(0f, 0f)
        path.lineTo(0f, 0.65f * height)
        // Control points on the bottom edge pull the curve down from 65% of the height at the
        // sides to 91.25% in the middle; for a height of 200 that is 130 at the edges and 182.5 at
        // the centre.
        path.cubicTo(
            0.25f * width, height, 0.75f * width, height, width,
            0.65f * height
        )
        path.lineTo(bounds.width().toFloat(), 0f)
        path.lineTo(0f, 0f)
        path.close()
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) = Unit

    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
