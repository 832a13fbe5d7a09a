/*
 * Wraps an ElvieButton in a frame painted with a ConcaveDrawable in the dark gray pump color. It
 * hands state, text, enabled and progress changes to the inner button and exposes its clicks.
 * Clicks arrive as a stream of the inner button's state.
 */
package com.welvatec.elviepump.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.CheckResult
import androidx.core.content.ContextCompat
import com.welvatec.elviepump.R
import com.jakewharton.rxbinding2.view.RxView
import databinding.ConcaveViewBinding
import app.extensions.inflater
import io.reactivex.Observable
import localization.Localizer

class ConcaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ConcaveViewBinding.inflate(context.inflater(), this, true)

    init {
        background = ConcaveDrawable(ContextCompat.getColor(context, R.color.pump_dark_gray))
    }

    @CheckResult
    fun buttonClicks(): Observable<ButtonState> = RxView.clicks(binding.elvieButton.button)
        .map { binding.elvieButton.currentState }

    fun showState(state: ButtonState, buttonText: String) {
        binding.elvieButton.setState(state, buttonText)
    }

    /**
     * Unlike showState, the label comes from the localizer. The inner button also disables itself
     * for SCAN_ERROR.
     */
    fun showStateLocalized(state: ButtonState, localizer: Localizer) {
        binding.elvieButton.setStateLocalized(state, localizer)
    }

    fun getButtonState(): ButtonState {
        return binding.elvieButton.currentState
    }

    val elvieButton: ElvieButton
        get() = binding.elvieButton

    fun setButtonEnable(enabled: Boolean) {
        binding.elvieButton.button.isEnabled = enabled
    }

    /**
     * While in progress the button is disabled and the spinner shown. Afterwards the spinner
     * becomes INVISIBLE, so it keeps its layout space and nothing shifts.
     */
    fun setProgressState(inProgress: Boolean) {
        setButtonEnable(!inProgress)
        if (inProgress) {
            setProgressVisibility(View.VISIBLE)
        } else {
            setProgressVisibility(View.INVISIBLE)
        }
    }

    fun setProgressVisibility(visibility: Int) {
        binding.elvieButton.progress.visibility = visibility
    }
}
