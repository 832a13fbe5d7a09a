/*
 * A Lottie view that shows a fixed starting frame of one of two bundled animations, chosen from a
 * required style attribute when the view is constructed.
 */
package com.welvatec.elviepump.ui.customview.lottiestatic

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.welvatec.elviepump.R

class LottieStaticView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LottieAnimationView(
    context,
    attrs,
    defStyleAttr
) {

    private val style: Int

    init {
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.LottieStaticView,
            0, 0
        )
        // If the attribute at index 0 is absent, construction throws and the view cannot be
        // inflated.
        if (!array.hasValue(0))
            throw IllegalStateException("SineWaveDashedView strokeWidth attribute required")

        try {
            style = array.getInt(0, 0)
        } finally {
            array.recycle()
        }
        setAnimation(selectAnimation())
        // The frame is always 0, so the view shows the animation's first frame.
        setFrame(initialFrame())
    }

    private fun selectAnimation(): Int {
        // A style of 0 picks a1_1_parts, and every other value, such as 1 or 7, picks
        // a1_13_chargergreen.
        return when (style) {
            0 -> R.raw.a1_1_parts
            else -> R.raw.a1_13_chargergreen
        }
    }

    private fun initialFrame(): Int {
        return 0
    }
}
