/*
 * Compound view that inflates its layout directly into itself and, during construction, starts its
 * rotating circle child spinning forever, one linear full turn every five seconds. After that,
 * callers only change the breast label text through setValnoRo.
 */
package com.welvatec.elviepump.ui.firmware.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.LinearLayout
import com.welvatec.elviepump.databinding.FragmentFirmwareUpgradeProgressBinding
import com.welvatec.elviepump.extensions.inflater

class FirmwareUpgradeProgress(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    private val binding: FragmentFirmwareUpgradeProgressBinding =
        FragmentFirmwareUpgradeProgressBinding.inflate(context.inflater, this, true)

    init {
        binding.rotatingCircle.apply {
            startAnimation(createRotationAnimation())
        }
    }

    private fun createRotationAnimation(): RotateAnimation {
        // Both pivots at 0.5 relative to self turn the circle about its own centre. The linear
        // interpolator keeps the speed constant, so each repeat runs into the next without easing
        // in or out.
        return RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 5000
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        }
    }

    fun setValnoRo(valnoRo: String) {
        binding.breast.text = valnoRo
    }
}
