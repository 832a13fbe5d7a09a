/*
 * Shows the pump mode as a background drawable and gates clicks so that one passes per
 * acknowledgement from the pump. clicks closes the gate as each click passes. setPumpMode reopens
 * it when the reported state is primed or the mode differs from the held one, then stores the mode
 * and updates the background.
 */
package com.welvatec.elviepump.ui.livecontrol.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.welvatec.elviepump.R
import com.welvatec.elviepump.data.domain.model.DomainPumpMode
import com.welvatec.elviepump.data.domain.model.DomainPumpState
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import pump.PumpStatus

class PumpModeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private var clickAllowed: Boolean = true
    var pumpMode: DomainPumpMode = DomainPumpMode.STIMULATION
        private set

    // Lets one click through until the pump reports a new mode or the primed state
    fun clicks(): Observable<Any> {
        return RxView.clicks(this)
            .filter { clickAllowed }
            .doOnNext { clickAllowed = false }
    }

    fun setPumpMode(pumpStatus: PumpStatus) {
        // Example: after a click, a status with the same mode and a state other than PRIMED_STATE
        // leaves clicks blocked.
        if (pumpStatus.pumpState == DomainPumpState.PRIMED_STATE) {
            clickAllowed = true
        }
        if (pumpMode != pumpStatus.pumpMode) {
            clickAllowed = true
        }
        pumpMode = pumpStatus.pumpMode
        updateBackground()
    }

    private fun updateBackground() {
        // Modes other than these two keep whatever background was set before.
        when (pumpMode) {
            DomainPumpMode.STIMULATION -> setBackgroundResource(R.drawable.selector_pump_mode_stimulation_button)
            DomainPumpMode.EXPRESSION -> setBackgroundResource(R.drawable.selector_pump_mode_expression_button)
            else -> Unit
        }
    }
}
