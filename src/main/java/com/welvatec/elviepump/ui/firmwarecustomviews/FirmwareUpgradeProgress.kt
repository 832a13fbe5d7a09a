/*
 * Compound view that inflates the quarter-circle layout into itself, starts an endless spin on its
 * circle as soon as it is built, and lets callers set the label text and the side icon.
 */
package com.welvatec.elviepump.ui.firmwarecustomviews

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.LinearLayout
import app.extensions.inflater
import app.ui.binding.QuarterCircleBinding
import com.welvatec.elviepump.data.domain.device.SolvaVo
import app.sidemenu.AlertLayoutIds

class FirmwareUpgradeProgress
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val binding = QuarterCircleBinding.inflate(
        context.inflater(),
        this,
        true
    )

    init {
        binding.circle.startAnimation(createSpinAnimation())
    }

    fun setValnoRo(valnoRo: String) {
        binding.labelText.text = valnoRo
    }

    // Only PUMA and LIMA set an icon; any other value leaves the previous image in place.
    fun setSolvaVo(solvaVo: SolvaVo) {
        when (solvaVo) {
            SolvaVo.PUMA -> binding.iconImage.setImageResource(AlertLayoutIds.pumaIcon)
            SolvaVo.LIMA -> binding.iconImage.setImageResource(AlertLayoutIds.limaIcon)
            else -> {
            }
        }
    }

    // Pivots at half the circle's width and height, so it turns about its centre. 5000 ms per 360
    // degrees with a linear interpolator gives a steady 72 degrees per second.
    private fun createSpinAnimation() = RotateAnimation(
        0f,
        360f,
        RotateAnimation.RELATIVE_TO_SELF,
        0.5f,
        RotateAnimation.RELATIVE_TO_SELF,
        0.5f
    ).apply {
        // animation duration to spin the circle around once
        duration = 5000
        // run the animation forever
        repeatCount = Animation.INFINITE
        interpolator = LinearInterpolator()
    }
}
