/*
 * Row of equal dots that shows progress through a sequence of steps, centred in a horizontal
 * layout. setSteps must run first to create one dot per index. setProgress then replaces every
 * dot's background with a dark or white drawable, choosing the filled or plain variant from where
 * each dot sits relative to the progress value.
 */
package com.welvatec.elviepump.ui.marketing

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.welvatec.elviepump.R
import com.welvatec.elviepump.extensions.ViewDimensions
import com.welvatec.elviepump.ui.marketing.model.ColorType
import f.f.d.a

class CircleProgressView(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * setProgress passes the dot position as progress and the progress value as index, so there
     * this is true for dots positioned after the progress value.
     */
    private fun isStepFilled(progress: Int, index: Int): Boolean {
        return progress > index
    }

    private val horizontalMargin = ViewDimensions.dpToPx(4.0f).toInt()

    private val dotSize = ViewDimensions.dpToPx(10.0f).toInt()

    private var stepCount = 0

    init {
        gravity = Gravity.CENTER
    }

    private fun createDrawable(colorType: ColorType, isCircleFilled: Boolean): Drawable? {
        return when (colorType) {
            ColorType.DARK -> getDarkDrawable(isCircleFilled)
            ColorType.WHITE -> getWhiteDrawable(isCircleFilled)
        }
    }

    private fun getDarkDrawable(isCircleFilled: Boolean): Drawable? {
        // A true flag returns the plain drawable and false returns the one named fill.
        return if (isCircleFilled) a.f(context, R.drawable.circle_dark)
        else a.f(context, R.drawable.circle_dark_fill)
    }

    private fun getWhiteDrawable(isCircleFilled: Boolean): Drawable? {
        return if (isCircleFilled) a.f(context, R.drawable.circle_white)
        else a.f(context, R.drawable.circle_white_fill)
    }

    private fun createStepView(): View {
        val stepView = View(context)
        stepView.layoutParams = createStepLayoutParams()
        return stepView
    }

    private fun createStepLayoutParams(): ViewGroup.LayoutParams {
        // Each dot is a 10dp square with 4dp on both sides, so neighbouring dots are 8dp apart.
        val params = LayoutParams(dotSize, dotSize)
        params.marginStart = horizontalMargin
        params.marginEnd = horizontalMargin
        return params
    }

    // Adds one dot for every index from 0 to steps inclusive
    fun setSteps(steps: Int) {
        // Stored so setProgress walks the same 0..steps range of children.
        stepCount = steps
        for (position in 0..steps) {
            addView(createStepView(), position)
        }
    }

    fun setProgress(progress: Int, colorType: ColorType) {
        for (position in 0..stepCount) {
            // getChildAt returns null for an index without a child, so this needs setSteps to have
            // added at least stepCount + 1 dots. Example: with steps 3 and progress 1, positions 0
            // and 1 get the fill drawables and positions 2 and 3 get the plain ones.
            val child = getChildAt(position)
            child.background = createDrawable(colorType, isStepFilled(position, progress))
        }
    }
}
