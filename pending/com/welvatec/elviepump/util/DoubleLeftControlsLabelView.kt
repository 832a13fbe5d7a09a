/*
 * Inflates a label layout, here the left variant, and puts battery level, side-indicator
 * visibility, elapsed time and localization into it for BaseControlsLabelView callers.
 */
package com.welvatec.elviepump.util

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import com.welvatec.elviepump.ui.livecontrol.customviews.BaseControlsLabelView
import databinding.DoubleLeftControlsLabelBinding
import app.extensions.inflater
import extensions.isVisible
import localization.Localization

class DoubleLeftControlsLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseControlsLabelView(context, attrs, defStyleAttr) {

    private val binding = DoubleLeftControlsLabelBinding.inflate(context.inflater(), this, true)

    override fun setBatteryLevel(batteryLevel: Int?) {
        binding.batteryIndicator.setBatteryLevel(batteryLevel)
    }

    override fun setBatteryNearEmptyThreshold(threshold: Int) {
        binding.batteryIndicator.setBatteryNearEmptyThreshold(threshold)
    }

    override fun setValnoRoVisibility(visible: Boolean) {
        // Only shows or hides the side indicator; it does not change which side it marks.
        binding.sideIndicator.isVisible = visible
    }

    /**
     * The "--:--" placeholder is centred. Any real value such as "12:34" is aligned to the start
     * edge instead.
     */
    override fun setElapsedTime(time: String) {
        binding.elapsedTime.gravity = when (time) {
            "--:--" -> Gravity.CENTER
            else -> Gravity.START
        }

        binding.elapsedTime.text = time
    }

    override fun setLocalization(localization: Localization) {
        // Gives the localization to the layout's data binding, which resolves the label texts
        // itself.
        binding.bindLocalization(localization)
    }
}
