/*
 * Draws a large circle showing the combined volume, with two side circles inside it, each sized by
 * its share of the total. It also draws localized labels and an optional icon to the right.
 * setVolumes stores the side volumes and requests layout, because onMeasure works out every
 * radius, position and the view height through updateInputs, and onDraw reads the coordinates
 * cached there. A press inside the icon rectangle is emitted on leftTaps, and any other press on
 * rightTaps.
 */
package com.welvatec.elviepump.ui.main.customviews

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.welvatec.elviepump.PumpApplication
import domain.VolumeUnit
import app.extensions.IntDimensions
import app.extensions.dpToPx
import app.extensions.toPx
import app.format.UnitFormatter
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import javax.inject.Inject
import localization.Localization
import localization.LocalizationManager
import app.sidemenu.AlertLayoutIds
import app.sidemenu.ColorRes
import app.sidemenu.FontRes
import app.sidemenu.StyleableAttrs

class CircularPumpVolumesView(context: Context, attrs: AttributeSet) :
        View(context, attrs) {

    /**
     * Set by the application component in init before any drawing; onDraw reads it for every
     * string.
     */
    @Inject lateinit var localizationManager: LocalizationManager

    private var isDefault = true
    private var unit = VolumeUnit.ML

    private val textSize = 30f.toPx

    private val baselineOffset = textSize / 2

    private val labelTextSize = 15f.toPx

    private val labelPadding = labelTextSize / 2

    private val unitLabelSize = 15f.toPx

    private val padding = 5.0f.dpToPx

    /**
     * Added in raw pixels, not converted from dp like the other paddings.
     */
    private val bottomPadding = 2

    /**
     * Smallest share of the outer radius that either side circle may take, so a nearly empty side
     * stays visible.
     */
    private var minFraction = 0.35f

    private val iconBounds = Rect()

    private val labelTypeface: Typeface? = ResourcesCompat.getFont(context, FontRes.labelFont)
    private val valueTypeface: Typeface? = ResourcesCompat.getFont(context, FontRes.valueFont)

    private val leftTapSubject = PublishSubject.create<Boolean>()
    private val rightTapSubject = PublishSubject.create<Boolean>()

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
        strokeWidth = 1.0f.dpToPx
        color = ContextCompat.getColor(context, ColorRes.circleFill)
    }

    private val totalPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, ColorRes.volumeText)
        textSize = this@CircularPumpVolumesView.textSize
        typeface = valueTypeface
        textAlign = Paint.Align.CENTER
    }

    private val sidePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, ColorRes.volumeText)
        textSize = this@CircularPumpVolumesView.labelTextSize
        typeface = valueTypeface
        textAlign = Paint.Align.CENTER
    }

    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, ColorRes.labelText)
        textSize = this@CircularPumpVolumesView.unitLabelSize
        textAlign = Paint.Align.CENTER
        typeface = labelTypeface
    }

    private var centerX = 0f
    private var circleY = 0f

    private var outerRadius = 0f
    private var leftCircleX = 0f
    private var leftRadius = 0f
    private var rightCircleX = 0f
    private var rightRadius = 0f
    private var totalX = 0f
    private var totalY = 0f
    private var leftX = 0f
    private var rightX = 0f
    private var circlesY = 0f
    private var sideY = 0f

    /**
     * Icon rectangle, set in updateInputs; it is also the region that routes a press to leftTaps.
     */
    private var hitLeft = 0
    private var hitTop = 0
    private var hitRight = 0
    private var hitBottom = 0

    private var firstVolume: Float = 0f
    private var secondVolume: Float = 0f
    private var isEmptyState: Boolean = false

    private var icon: Bitmap? = null
    private var showIcon = false

    /**
     * Exposed as Observable so subscribers cannot emit. As PublishSubject sources, they receive
     * only taps made after subscribing.
     */
    val rightTaps: Observable<Boolean>
        get() = rightTapSubject

    val leftTaps: Observable<Boolean>
        get() = leftTapSubject

    private val localization: Localization
        get() = localizationManager.localization()

    /**
     * A zero value reads "0" when the caller flagged an empty state, and "--" otherwise.
     */
    private val placeholderText: String
        get() = if (isEmptyState) "0" else "--"

    /**
     * Rasterises the drawable at its intrinsic size into a new ARGB_8888 bitmap, and returns null
     * when no drawable is found. The drawable needs a positive intrinsic size, since createBitmap
     * rejects zero or negative dimensions.
     */
    private fun loadIcon(id: Int): Bitmap? = ContextCompat.getDrawable(context, id)?.let { drawable ->
        val canvas = Canvas()
        val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888)
        canvas.setBitmap(bitmap)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
        bitmap
    }

    init {
        // Injection must run first so localizationManager is ready. readAttributes then throws
        // IllegalStateException if the attribute it reads is absent.
        PumpApplication.applicationComponent.injectVolumesView(this)

        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(
                attrs,
                StyleableAttrs.sineWaveDashedView,
                0,
                0
        )
        if (array.hasValue(StyleableAttrs.strokeWidth)) {
            try {
                showIcon = array
                        .getBoolean(StyleableAttrs.strokeWidth, false)
            } finally {
                array.recycle()
            }
        } else error("SineWaveDashedView strokeWidth attribute required")
    }

    /**
     * Ignored when both volumes are unchanged, which also drops a change to isEmptyState on its
     * own. requestLayout is needed because the radii and the measured height depend on the
     * volumes.
     */
    fun setVolumes(firstVolume: Float, secondVolume: Float, isEmptyState: Boolean = false) {
        if (this.firstVolume != firstVolume || this.secondVolume != secondVolume) {
            isDefault = false
            this.firstVolume = firstVolume
            this.secondVolume = secondVolume
            this.isEmptyState = isEmptyState
            requestLayout()
            invalidate()
        }
    }

    /**
     * Only redraws, because the unit changes formatting and not layout.
     */
    fun setUnit(unit: VolumeUnit) {
        if (this.unit == unit) return
        this.unit = unit
        invalidate()
    }

    private fun Float.prettyDecimalString() =
            if (this == 0f) placeholderText else UnitFormatter.formatNumber(this.toDouble())

    /**
     * Truncates toward zero, so 12.9 shows as "12"; an exact zero shows the placeholder instead.
     */
    private fun Float.prettyIntegerString() =
            if (this == 0f) placeholderText else this.toInt().toString()

    /**
     * Circles are drawn first so that all text and the icon land on top of them.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawCircle(centerX, circleY, outerRadius, circlePaint)
        canvas.drawCircle(leftCircleX, circlesY, leftRadius, circlePaint)
        canvas.drawCircle(rightCircleX, circlesY, rightRadius, circlePaint)

        canvas.drawText(localization.localize("generic.total"), totalX, totalY -
                textSize - padding, labelPaint)

        // Millilitres show as whole numbers; any other unit goes through UnitFormatter with
        // decimals. The total is summed before truncating, so sides of 12.6 and 12.6 show 12, 12
        // and a total of 25.
        if (unit == VolumeUnit.ML) {
            canvas.drawText((firstVolume + secondVolume).prettyIntegerString(), totalX,
                    totalY, totalPaint)
            canvas.drawText(firstVolume.prettyIntegerString(), leftX, sideY, sidePaint)
            canvas.drawText(secondVolume.prettyIntegerString(), rightX, sideY, sidePaint)
            canvas.drawText(localization.localize("generic.units.milliliters"), totalX, totalY +
                    unitLabelSize + padding, labelPaint)
        } else {
            canvas.drawText((firstVolume + secondVolume).prettyDecimalString(), totalX,
                    totalY, totalPaint)
            canvas.drawText(firstVolume.prettyDecimalString(), leftX, sideY, sidePaint)
            canvas.drawText(secondVolume.prettyDecimalString(), rightX, sideY, sidePaint)
            canvas.drawText(localization.localize("generic.units.ounces"), totalX, totalY +
                    unitLabelSize + padding, labelPaint)
        }
        canvas.drawText(localization.localize("generic.side_indicator_left"), leftX,
                sideY - labelTextSize - padding, labelPaint)
        canvas.drawText(localization.localize("generic.side_indicator_right"), rightX,
                sideY - labelTextSize - padding, labelPaint)

        // The icon is scaled into iconBounds, the rectangle to the right of the outer circle.
        if (showIcon) canvas.drawBitmap(icon!!, null, iconBounds, null)
    }

    private fun updateInputs() {
        // The smaller side keeps at least minFraction of the outer radius
        val normalizedLeft: Float
        val normalizedRight: Float
        // Both volumes zero gives equal halves. With outerRadius 100, volumes 20 and 80 give 0.2,
        // raised to 0.35, so the radii are 35 and 65. Equal non-zero volumes take the else branch
        // and get 0.5 each.
        if (firstVolume + secondVolume == 0f) {
            normalizedLeft = 0.5f
            normalizedRight = 0.5f
        } else if (firstVolume < secondVolume) {
            normalizedLeft = (firstVolume / (secondVolume + firstVolume)).coerceAtLeast(minFraction)
            normalizedRight = 1 - normalizedLeft
        } else {
            normalizedRight = (secondVolume / (firstVolume + secondVolume)).coerceAtLeast(minFraction)
            normalizedLeft = 1 - normalizedRight
        }

        leftRadius = normalizedLeft * outerRadius
        rightRadius = normalizedRight * outerRadius
        // The side circles sit below the outer centre by 2 * sqrt(smaller radius * outerRadius);
        // for radii 35 and 100 that is about 118.3.
        val intersect = 2 * Math.sqrt((Math.min(leftRadius, rightRadius) * outerRadius).toDouble())
        circlesY = (intersect + circleY).toFloat()

        // Each side circle touches the outer circle's edge horizontally. With centerX 150, the
        // left centre is 150 - 100 + 35 = 85 and the right centre is 150 + 100 - 65 = 185.
        leftCircleX = centerX - outerRadius + leftRadius
        rightCircleX = centerX + outerRadius - rightRadius

        totalX = centerX
        totalY = circleY + baselineOffset

        leftX = leftCircleX
        rightX = rightCircleX
        sideY = circlesY + labelPadding

        // Rectangle right of the outer circle, IntDimensions[26] wide and reaching
        // IntDimensions[13] above and below circleY.
        hitLeft = (centerX + outerRadius).toInt()
        hitTop = (circleY).toInt() - IntDimensions[13]
        hitRight = (centerX + outerRadius).toInt() + IntDimensions[26]
        hitBottom = (circleY).toInt() + IntDimensions[13]
        iconBounds.set(hitLeft, hitTop, hitRight, hitBottom)
        // Loaded once on the first layout and reused afterwards.
        if (icon == null) {
            icon = loadIcon(AlertLayoutIds.icon)
        }
    }

    /**
     * Does not call super; the setMeasuredDimension call below meets the measure contract.
     * Example: 300 by 600 gives minDimension 300, centerX 150, circleY 100 and outerRadius 96.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)

        val minDimension = if (width > height) height else width

        centerX = width / 2f
        circleY = minDimension / 3f

        outerRadius = minDimension * 0.64f / 2

        updateInputs()

        // Width is the offered width, around whose centre the circles and the icon are laid out.
        // Height reaches the bottom of the larger side circle plus 2 px.
        setMeasuredDimension(width, (circlesY +
                (if (leftRadius > rightRadius) leftRadius else rightRadius) +
                bottomPadding).toInt())
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN emits. The bounds are exclusive, so a press exactly on the rectangle
        // edge goes to rightTaps.
        when (ev.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                if (ev.x > hitLeft && ev.x < hitRight && ev.y > hitTop &&
                        ev.y < hitBottom)
                    leftTapSubject.onNext(true)
                else rightTapSubject.onNext(true)
            }
        }
        // Returning true for every event keeps the gesture with this view, so later events of the
        // same gesture arrive here too.
        return true
    }

    companion object
}
