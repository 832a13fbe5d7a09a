/*
 * Shows the single-pump status row: battery level, elapsed time and a side selector. It forwards
 * side selections and elapsed-time clicks as streams. Setters write straight into the inflated
 * binding.
 */
package com.welvatec.elviepump.util

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.welvatec.elviepump.data.domain.device.ValnoRo
import databinding.SingleControlsLabelBinding
import app.extensions.inflater
import io.reactivex.Observable
import localization.Localization

class SingleControlsLabelView @JvmOverloads constructor(context: Context,
                                                        attrs: AttributeSet? = null,
                                                        defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {

    private val binding = SingleControlsLabelBinding.inflate(context.inflater(), this, true)

    /**
     * Starts with the placeholder time, centred, and side 1 preselected before any data arrives.
     */
    init {
        setElapsedTime("--:--")
        binding.valnoRoView.selectSide(1)
    }

    /**
     * Streams each side the selector reports from binding.valnoRoView.selections().
     */
    fun valnoRoSelections(): Observable<ValnoRo> = binding.valnoRoView.selections()

    fun setValnoRoEnabled(enabled: Boolean) {
        binding.valnoRoView.isEnabled = enabled
    }

    /**
     * Clicks come from a separate touch target, not from the elapsed-time text view.
     */
    fun elapsedTimeClicks(): Observable<Any> = binding.elapsedTimeTouch.clicks()

    fun setValnoRo(valnoRoValue: ValnoRo) {
        binding.valnoRoView.setValnoRo(valnoRoValue)
    }

    fun setValnoRoVisible(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the selector's space, so hiding it does not move the
        // time or battery views.
        binding.valnoRoView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setElapsedTimeVisible(visible: Boolean) {
        // Same INVISIBLE rule as the side selector, so the row layout stays stable.
        binding.elapsedTime.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setBatteryLevel(batteryLevel: Int?) {
        binding.batteryIndicator.setBatteryLevel(batteryLevel)
    }

    fun setBatteryNearEmptyThreshold(threshold: Int) {
        binding.batteryIndicator.setBatteryNearEmptyThreshold(threshold)
    }

    fun setElapsedTime(time: String) {
        // "--:--" is centred. Real values such as "03:15" are aligned to the start edge.
        binding.elapsedTime.gravity = when (time) {
            "--:--" -> Gravity.CENTER
            else -> Gravity.START
        }

        binding.elapsedTime.text = time
    }

    fun setLocalization(localization: Localization) {
        binding.bindLocalization(localization)
    }
}
