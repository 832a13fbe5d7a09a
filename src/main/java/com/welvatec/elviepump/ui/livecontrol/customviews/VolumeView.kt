/*
 * Renders a square volume gauge: tick labels from a VolumeScale are drawn down the view, then the
 * current pump-state Indicator is drawn with an optional Overlay whose vertical offset follows the
 * volume. volumeModel is lateinit, so call setVolumeTypeFactory and then setupVolumePicker before
 * setVolume; onMeasure also skips tick layout until the scale exists. setPumpState swaps the
 * renderer through PumpStateFactory and drives a TimeAnimator that redraws every frame only in the
 * UNKNOWN and PUMPING_ESTIMATED states.
 */
package com.welvatec.elviepump.ui.livecontrol.customviews

import android.animation.TimeAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import domain.VolumeUnit
import app.extensions.IntDimensions
import app.extensions.toPx
import app.indicator.Indicator
import app.indicator.PumpFillIndicator
import app.indicator.PumpPathIndicator
import app.indicator.TextRingIndicator
import app.overlay.LabelOverlay
import app.overlay.OffsetOverlay
import app.overlay.Overlay
import app.overlay.ScaleOverlay
import pumpstate.PumpState2
import pumpstate.PumpStateFactory
import app.sidemenu.StyleableAttrs
import milk.volume.MilkVolume
import milk.volume.VolumeAxis
import milk.volume.VolumeScale
import milk.volume.VolumeScales
import milk.volume.add
import milk.volume.axisFor
import milk.volume.markerPosition
import milk.volume.subtract

class VolumeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    View(context, attrs, defStyle) {

    var volumeState = MilkVolume(0.0, VolumeUnit.ML)
        private set

    private var isSummary: Boolean = false
    private var interactive: Boolean = false
    private lateinit var volumeTypeFactory: VolumeScales
    private lateinit var volumeModel: VolumeScale

    private var offset: VolumeAxis = VolumeAxis(0)
    private var overlay: Overlay? = null

    /**
     * Side of the square chosen in the last onMeasure, and zero before that. While it is zero, the
     * overlay offsets reduce to labelSpacing terms alone.
     */
    private var measuredSize = 0

    private var ticks: MutableList<Float> = mutableListOf()

    private var labelSpacing: Float = 14f.toPx
    private val stateFactory: PumpStateFactory by lazy { PumpStateFactory(context, isSummary) }

    private lateinit var renderer: Indicator
    private var pumpState: PumpState2 = PumpState2.DISCONNECTED

    private val minSize = IntDimensions[150]

    /**
     * Reads isSummary before stateFactory is first used, then creates the initial renderer.
     */
    init {
        // A missing isSummary attribute throws IllegalStateException from error(), so every layout
        // that uses this view must set it.
        val array =
            context.obtainStyledAttributes(attrs, StyleableAttrs.volumeView, 0, 0)
        if (array.hasValue(StyleableAttrs.isSummary)) {
            try {
                isSummary = array.getBoolean(StyleableAttrs.isSummary, false)
            } finally {
                array.recycle()
            }
        } else {
            error("VolumeView isSummary attribute required")
        }
        renderer = stateFactory.create(PumpState2.DISCONNECTED)
    }

    private fun chooseSize(width: Int, height: Int) = if (width > height) height else width

    /**
     * Summary mode never goes below minSize. If either side is under it, the result is minSize
     * even when that is more than the space offered; otherwise it is the smaller side.
     */
    private fun clampSummarySize(width: Int, height: Int): Int {
        return if (width < minSize || height < minSize)
            minSize
        else
            if (width > height) height else width
    }

    /**
     * Maps the volume above the axis marker to a y position measured up from the bottom edge.
     * Example: measuredSize 300, markerStep 50 and markersCount 5 give 300 / 300 = 1 px per unit,
     * so volume 120 with marker position 100 yields 300 - 20 + labelSpacing / ticks. The ticks
     * argument only divides labelSpacing.
     */
    private fun computeOffset(ticks: Int): Float {
        val pixelsPerHalfCupMargin = 1.0 * measuredSize /
                ((volumeModel.markerStep) * (volumeModel.markersCount + 1))
        return measuredSize -
                ((volumeState.currentVolume - offset.markerPosition(volumeModel)) *
                        pixelsPerHalfCupMargin).toFloat() + labelSpacing / ticks
    }

    private fun computeLimit() = volumeModel.scaleLength.toDouble() * 2

    private val isAboveLimit: Boolean
        get() = volumeState.currentVolume > computeLimit() &&
                volumeState.volumeUnit == VolumeUnit.OZ

    /**
     * Used when the volume is exactly zero, and places the overlay one label spacing below the
     * bottom of the square.
     */
    private val baseOffset: Float
        get() = measuredSize.toFloat() + labelSpacing

    private val largeOverlayOffset: Float
        get() = when {
            isEmpty -> baseOffset
            isAboveLimit -> computeOffset(TICK_COUNT)
            else -> computeOffset(TICK_COUNT)
        }

    private val smallOverlayOffset: Float
        get() = when {
            isEmpty -> baseOffset
            isAboveLimit -> computeOffset(2)
            else -> computeOffset(2)
        }

    /**
     * Chooses the overlay by the renderer's runtime type. Any other Indicator gets null, which
     * onDraw passes straight to renderer.draw. Only the fill overlay uses overlayVolume.
     */
    private fun updateOverlay(overlayVolume: Double) {
        overlay = when (renderer) {
            is PumpFillIndicator -> OffsetOverlay(largeOverlayOffset, overlayVolume)
            is TextRingIndicator -> ScaleOverlay(smallOverlayOffset)
            is PumpPathIndicator -> LabelOverlay(
                smallOverlayOffset,
                volumeModel.labelFor(volumeState.currentVolume)
            )
            else -> null
        }
    }

    private val animator: TimeAnimator = TimeAnimator().apply {
        setTimeListener { animation, totalTime, deltaTime ->
            onAnimationFrame(animation, totalTime, deltaTime)
        }
    }

    /**
     * Only UNKNOWN and PUMPING_ESTIMATED keep the animator running; every other state ends it. The
     * isRunning checks stop repeated calls from restarting it.
     */
    private fun updateAnimation(type: PumpState2) {
        when (type) {
            PumpState2.UNKNOWN -> if (!animator.isRunning) animator.start()
            PumpState2.PUMPING_ESTIMATED -> if (!animator.isRunning) animator.start()
            else -> if (animator.isRunning) animator.end()
        }
    }

    private fun onAnimationFrame(animator: TimeAnimator, totalTime: Long, deltaTime: Long) {
        if (isLaidOut) postInvalidateOnAnimation()
    }

    /**
     * Keeps the current unit and changes only the number. It only redraws and does not relayout,
     * because tick positions do not depend on the volume.
     */
    fun setVolume(volume: Double, overlayVolume: Double = 0.0) {
        volumeState =
            volumeState.copy(currentVolume = volume)
        offset = volumeModel.axisFor(volume)
        updateOverlay(overlayVolume)
        invalidate()
    }

    /**
     * One editStep below the current volume, with no clamping here; isAtOrAboveMin and isBelowMax
     * are the separate range checks.
     */
    fun getMinState(): MilkVolume =
        volumeState.subtract(volumeModel.editStep)

    fun isAtOrAboveMin(state:Double):Boolean {
        return state >= volumeModel.editStep
    }

    fun isBelowMax(state: Double): Boolean {
        return state < volumeModel.maxVolume
    }

    fun getMaxState(): MilkVolume =
        volumeState.add(volumeModel.editStep)

    /**
     * Only the first call takes effect, so later calls cannot swap the scales under an existing
     * volumeModel.
     */
    internal fun setVolumeTypeFactory(volumeType: VolumeScales) {
        if (!this::volumeTypeFactory.isInitialized) {
            volumeTypeFactory = volumeType
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        ticks.forEachIndexed { index, tick ->
            canvas.drawText(volumeModel.labelAt(offset, index, offset.markerPosition(volumeModel)),
                width / 2.toFloat(), tick, renderer.paint)
        }
        renderer.draw(canvas, measuredSize, measuredSize, overlay)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (!this::volumeModel.isInitialized) return

        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)

        val size = if (isSummary) clampSummarySize(width, height) else chooseSize(width, height)

        setMeasuredDimension(size, size)

        measuredSize = size

        // Tick positions from the top marker down to zero; first and last are not drawn
        if (isSummary) {
            // Worked example: markersCount 5 and measuredSize 300 give an integer spacing of 300 /
            // 6 = 50, so y runs 300, 250 … 0, each plus labelSpacing / 2, and trimming keeps 250
            // down to 50. The other branch divides by markersCount + 2, giving 300 / 7 = 42.
            ticks = (volumeModel.markersCount + 1 downTo 0 step 1)
                .map { (it * (measuredSize / (volumeModel.markersCount + 1))
                        + labelSpacing / 2).toFloat() }.toMutableList()
        } else {
            ticks = (volumeModel.markersCount + 1 downTo 0 step 1)
                .map { (it * (measuredSize / (volumeModel.markersCount + 2))
                        + labelSpacing / 2).toFloat() }.toMutableList()
        }
        ticks = ticks.subList(1, ticks.lastIndex)

        if (isSummary) {
            updateOverlay(0.0)
        }
    }


    /**
     * Creates a new renderer on every call, even for the same state. The overlay is not rebuilt
     * here, so it keeps the type chosen for the previous renderer until the next setVolume or
     * summary measure.
     */
    fun setPumpState(type: PumpState2) {
        this.renderer = stateFactory.create(type)
        pumpState = type
        updateAnimation(type)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateAnimation(pumpState)
    }

    override fun onDetachedFromWindow() {
        // Ends the animator so no invalidations are posted while detached; onAttachedToWindow
        // restarts it from pumpState.
        if (animator.isRunning) animator.end()
        super.onDetachedFromWindow()
    }

    fun setInteractive(interactive: Boolean) {
        this.interactive = interactive
        invalidate()
    }

    /**
     * Rebuilds the scale on the first call or when the unit changes; a repeat with the same unit
     * does nothing. The volume is carried into the new scale through toVolume, and requestLayout
     * is needed because tick positions depend on markersCount.
     */
    fun setupVolumePicker(volumeUnit: VolumeUnit) {
        if (volumeState.volumeUnit != volumeUnit || !this::volumeModel.isInitialized) {
            volumeModel = volumeTypeFactory.scaleFor(volumeUnit)
            volumeState =
                volumeModel.toVolume(volumeState.currentVolume)
            offset = volumeModel.axisFor(volumeState.currentVolume)
            requestLayout()
            invalidate()
        }
    }

    private val isEmpty: Boolean get() = volumeState.currentVolume == 0.0
    private companion object {
        const val TICK_COUNT = 8
    }
}
