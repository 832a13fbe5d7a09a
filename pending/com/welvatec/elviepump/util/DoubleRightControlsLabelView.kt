/*
 * Right-hand counterpart of the left label view. It inflates its own binding and fills the same
 * BaseControlsLabelView hooks: battery level, near-empty threshold, side indicator, elapsed time
 * and localization.
 */
package com.welvatec.elviepump.util

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import com.welvatec.elviepump.ui.livecontrol.customviews.BaseControlsLabelView
import databinding.DoubleRightControlsLabelBinding
import app.extensions.inflater
import extensions.isVisible
import localization.Localization

class DoubleRightControlsLabelView @JvmOverloads constructor(context: Context,
                                                             attrs: AttributeSet? = null,
                                                             defStyleAttr: Int = 0) :
        BaseControlsLabelView(context, attrs, defStyleAttr) {

    private val binding = DoubleRightControlsLabelBinding.inflate(context.inflater(), this, true)

    override fun setBatteryLevel(batteryLevel: Int?) {
        // A null level is passed straight to the battery indicator, which decides how to draw it.
        binding.batteryIndicator.setBatteryLevel(batteryLevel)
    }

    override fun setBatteryNearEmptyThreshold(threshold: Int) {
        // The threshold is set on the indicator, which compares levels against it.
        binding.batteryIndicator.setBatteryNearEmptyThreshold(threshold)
    }

    override fun setValnoRoVisibility(visible: Boolean) {
        binding.sideIndicator.isVisible = visible
    }

    /**
     * Only the exact string "--:--" gets centred. Something like "5:07" or even "--:-" falls
     * through to start alignment.
     */
    override fun setElapsedTime(time: String) {
        binding.elapsedTime.gravity = when (time) {
            "--:--" -> Gravity.CENTER
            else -> Gravity.START
        }

        binding.elapsedTime.text = time
    }

    override fun setLocalization(localization: Localization) {
        binding.bindLocalization(localization)
    }
}
