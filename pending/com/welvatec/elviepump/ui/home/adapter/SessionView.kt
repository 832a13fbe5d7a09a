/*
 * Draws a session as a fixed-radius circle wrapped by a ring whose thickness grows with value
 * relative to maxValue, or by a thin dashed ring when value is zero, with optional vertical marker
 * bars above and below. bind stores the inputs and requests both a measure and a redraw, because
 * onMeasure computes ringWidth and the height depends on it. onDraw only reads ringWidth and
 * radius.
 */
package com.welvatec.elviepump.ui.home.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.welvatec.elviepump.R
import extensions.dpToPx

class SessionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var value: Float = 0F
    private var maxValue: Float = 0F

    /**
     * When value equals maxValue the ring is 27% of half the measured width, so a 400 px wide view
     * gets 54 px.
     */
    private val arcRatio = 0.27F
    /**
     * Extra height, as a share of the width; because drawing is centred, it is split evenly above
     * and below the rings.
     */
    private val spacingRatio = 0.08F
    private val circlePaint: Paint
    private val progressPaint: Paint
    private val markerPaint: Paint
    private val dashPaint: Paint

    private var ringWidth: Float = 0F
    private var radius: Float = 0F

    private var showTopMarker: Boolean = false
    private var showBottomMarker: Boolean = false

    init {
        circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = resolveColor(R.color.pump_dark_gray)
            strokeWidth = dpToPx(1F)
            style = Paint.Style.STROKE
        }
        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = resolveColor(R.color.pump_celeste_alpha_70p)
            style = Paint.Style.STROKE
        }
        markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = resolveColor(R.color.pump_dark_gray)
            style = Paint.Style.FILL
        }

        dashPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = resolveColor(R.color.pump_history_dash)
            strokeWidth = dpToPx(1F)
            style = Paint.Style.STROKE
            pathEffect = DashPathEffect(floatArrayOf(5F, 10F), 0F)
        }
        radius = dpToPx(35F)
    }

    private fun resolveColor(color: Int) = ContextCompat.getColor(context, color)

    fun bind(
        value: Float,
        maxValue: Float,
        showTopMarker: Boolean,
        showBottomMarker: Boolean
    ) {
        this.maxValue = maxValue
        this.showTopMarker = showTopMarker
        this.showBottomMarker = showBottomMarker
        this.value = value

        requestLayout()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawCircle((width / 2).toFloat(), (height / 2).toFloat(), radius, circlePaint)

        if (value != 0F) {
            // A stroke straddles its path, so drawing at radius plus half the stroke puts the
            // ring's inner edge on the base circle and its outer edge at radius plus ringWidth.
            progressPaint.strokeWidth = ringWidth
            canvas.drawCircle(
                (width / 2).toFloat(), (height / 2).toFloat(),
                radius + ringWidth / 2, progressPaint
            )
        } else {
            // Here ringWidth is the fixed 10 dp from onMeasure, which reserves space, but only the
            // 1 dp dashed line (5 px dashes, 10 px gaps) is drawn there.
            canvas.drawCircle(
                (width / 2).toFloat(), (height / 2).toFloat(),
                radius + ringWidth / 2, dashPaint
            )
        }

        if (showTopMarker) {
            canvas.drawRect(topMarkerRect(), markerPaint)
        }
        if (showBottomMarker) {
            canvas.drawRect(bottomMarkerRect(), markerPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Width is taken from the spec size whatever its mode, and the height set below replaces
        // the one that super measured.
        val width = MeasureSpec.getSize(widthMeasureSpec)

        ringWidth = if (value != 0F) {
            computeArcSweep(width)
        } else {
            dpToPx(10F)
        }
        // Worked case: width 400 px, value 30, maxValue 60, and dpToPx(35F) of 70 px give
        // ringWidth 0.5 × 0.27 × 200 = 27 px and a height of 140 + 54 + 32 = 226 px.
        setMeasuredDimension(
            width,
            (radius * 2 + ringWidth * 2 + width * spacingRatio).toInt()
        )
    }

    /**
     * A bar 1 dp wide, centred horizontally and running from the top edge to the top of the base
     * circle, so it also crosses the ring.
     */
    private fun topMarkerRect() =
        Rect(
            (width / 2 - dpToPx(1F) / 2).toInt(),
            0,
            (width / 2 + dpToPx(1F) / 2).toInt(),
            (height / 2 - radius).toInt()
        )

    private fun bottomMarkerRect() =
        Rect(
            (width / 2 - dpToPx(1F) / 2).toInt(),
            (height / 2 + radius).toInt(),
            (width / 2 + dpToPx(1F) / 2).toInt(),
            height
        )

    private fun computeArcSweep(width: Int) =
        (value / maxValue) * arcRatio * width / 2
}
