/*
 * Draws one session marker: a fixed-radius outline circle, a ring around it whose thickness grows
 * with level relative to maxLevel, or a dashed ring when level is zero, plus optional vertical
 * ticks above and below. updateState stores these values and asks for both layout and redraw.
 * onMeasure computes the ring thickness from the given width and sets the height from it, and
 * onDraw reads that thickness.
 */
package com.welvatec.elviepump.feature.session.history.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.extensions.dpToPx
import app.sidemenu.ColorRes

class SessionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        /**
         * When level equals maxLevel, the ring is 27% of half the view width thick.
         */
        private const val MAX_WIDTH_PERCENTAGE = 0.27f
    }

    private var level: Float = 0f
    private var maxLevel: Float = 0f
    private var showTopTick = false
    private var showBottomTick = false
    private var strokeWidth = 0f
    private var radius = 35f.dpToPx

    // Cache paint objects
    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = resolveColor(ColorRes.outline)
        // Inside apply, this sets the Paint's own strokeWidth, not this view's strokeWidth field.
        strokeWidth = 1f.dpToPx
        style = Paint.Style.STROKE
    }

    private val levelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = resolveColor(ColorRes.level)
        style = Paint.Style.STROKE
    }

    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = resolveColor(ColorRes.outline)
        style = Paint.Style.FILL
    }

    private val dashedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = resolveColor(ColorRes.dashed)
        strokeWidth = 1f.dpToPx
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(5f, 10f), 0f)
    }


    private fun resolveColor(colorRes: Int) = ContextCompat.getColor(context, colorRes)

    private fun computeStrokeWidth(size: Int): Float {
        // E.g. level 50, maxLevel 100, width 400: 0.5 × 0.27 × 200 gives 27.
        return (level / maxLevel * MAX_WIDTH_PERCENTAGE * size / 2)
    }

    /**
     * A 1dp-wide bar, centred horizontally, runs from the top edge down to the top of the circle;
     * bottomTickRect mirrors it below the circle.
     */
    private fun topTickRect(): Rect = Rect(
        (width / 2 - 1f.dpToPx / 2).toInt(),
        0,
        (width / 2 + 1f.dpToPx / 2).toInt(),
        (height / 2 - radius).toInt()
    )

    private fun bottomTickRect(): Rect = Rect(
        (width / 2 - 1f.dpToPx / 2).toInt(),
        (height / 2 + radius).toInt(),
        (width / 2 + 1f.dpToPx / 2).toInt(),
        height
    )

    fun updateState(level: Float, maxLevel: Float, showTopTick: Boolean, showBottomTick: Boolean) {
        this.maxLevel = maxLevel
        this.showTopTick = showTopTick
        this.showBottomTick = showBottomTick
        this.level = level
        // Layout is needed because onMeasure recomputes strokeWidth and the height from level;
        // invalidate alone would redraw with the old thickness.
        requestLayout()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val centerX = width / 2
        val centerY = height / 2

        // Draw outline
        canvas.drawCircle(
            centerX.toFloat(),
            centerY.toFloat(),
            radius,
            outlinePaint
        )

        // Draw level
        if (level != 0f) {
            levelPaint.strokeWidth = strokeWidth
            // The stroke is centred on the path, so radius plus half the stroke puts the ring's
            // inner edge on the outline.
            canvas.drawCircle(
                centerX.toFloat(),
                centerY.toFloat(),
                radius + strokeWidth / 2,
                levelPaint
            )
        } else {
            // The dashed ring is placed using the 10dp placeholder thickness but drawn 1dp wide,
            // so it sits 5dp outside the outline.
            canvas.drawCircle(
                centerX.toFloat(),
                centerY.toFloat(),
                radius + strokeWidth / 2,
                dashedPaint
            )
        }

        if (showTopTick) {
            canvas.drawRect(
                topTickRect(),
                tickPaint
            )
        }

        if (showBottomTick) {
            canvas.drawRect(
                bottomTickRect(),
                tickPaint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val size = MeasureSpec.getSize(widthMeasureSpec)

        // A zero level keeps a fixed 10dp thickness, so the height still leaves room for the
        // dashed ring.
        strokeWidth = if (level != 0f) {
            computeStrokeWidth(size)
        } else {
            10f.dpToPx
        }

        // E.g. radius 70 px, strokeWidth 27 and width 400: 140 + 54 + 32 gives 226.
        val measuredHeight = (radius * 2 + strokeWidth * 2 + size * 0.08f).toInt()

        setMeasuredDimension(size, measuredHeight)

    }
}
