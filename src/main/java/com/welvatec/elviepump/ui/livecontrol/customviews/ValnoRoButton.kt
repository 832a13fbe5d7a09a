/*
 * Shows a side label that follows valnoRo and an enabled look that follows an integer state.
 * Clicks are reported as the opposite side, and the actual switch happens only when a caller sets
 * valnoRo.
 */
package com.welvatec.elviepump.ui.livecontrol.customviews

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import app.pump.model.oppositeSide
import com.welvatec.elviepump.R
import com.welvatec.elviepump.data.domain.device.ValnoRo
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

class ValnoRoButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatButton(context, attrs, defStyle) {

    /**
     * Only 1 enables the button; the matching background is applied on the first setState, not at
     * construction.
     */
    private var state: Int = 1

    /**
     * Setting these texts does not refresh the label; call updateText or set valnoRo
     * afterwards.
     */
    var leftSideText: String? = null
    var rightSideText: String? = null
    var valnoRo = ValnoRo.LEFT
        set(value) {
            field = value
            updateText()
        }

    fun sideChangeClicks(): Observable<ValnoRo> {
        // Emits the side to switch to; valnoRo itself is not changed here.
        return RxView.clicks(this).map { valnoRo.oppositeSide() }
    }

    fun setState(newState: Int) {
        state = newState
        updateBackground()
        updateEnabled()
    }

    fun updateText() {
        val text = when (valnoRo) {
            ValnoRo.LEFT -> leftSideText
            ValnoRo.RIGHT -> rightSideText
            // UNKNOWN falls back to the left-side text.
            ValnoRo.UNKNOWN -> leftSideText
        }
        setText(text)
        invalidate()
    }

    private fun updateEnabled() {
        isEnabled = state == 1
    }

    private fun updateBackground() {
        // For 2 the background becomes transparent and the button is disabled; any value other
        // than 1 or 2 also disables it but leaves the background unchanged.
        when (state) {
            1 -> setBackgroundResource(R.drawable.selector_single_pump_change_side)
            2 -> setBackgroundColor(Color.TRANSPARENT)
        }
    }
}
