/*
 * Wraps an inflated play/pause button and progress indicator around one buttonState that decides
 * the button's background, whether the indicator shows and whether the button is enabled.
 * setPumpButtonState updates all three from that state, and stateClicks reports the state held at
 * each click.
 */
package com.welvatec.elviepump.ui.livecontrol.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.welvatec.elviepump.R
import com.jakewharton.rxbinding2.view.RxView
import databinding.ViewPlayPauseButtonBinding
import app.extensions.inflater
import io.reactivex.Observable

class PlayPauseButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding: ViewPlayPauseButtonBinding =
        ViewPlayPauseButtonBinding.inflate(context.inflater(), this, true)
    /**
     * The visuals do not reflect this default until setPumpButtonState is first called.
     */
    private var buttonState = ButtonState.DISCONNECTED

    fun stateClicks(): Observable<ButtonState> {
        return RxView.clicks(binding.playPause).map { buttonState }
    }

    /**
     * Also enables the inner button; whichever of this and setPumpButtonState runs last decides
     * the inner button's enabled flag.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.playPause.isEnabled = enabled
    }

    fun setPumpButtonState(pumpButtonState: ButtonState) {
        this.buttonState = pumpButtonState
        binding.playPause.setBackgroundResource(getDrawableRes())
        binding.progress.visibility = progressVisibility()
        binding.playPause.isEnabled = isPumpEnabled()
    }

    /**
     * Only CONNECTING disables the button, and it is also the only state that shows the progress
     * indicator.
     */
    private fun isPumpEnabled() = buttonState != ButtonState.CONNECTING

    private fun progressVisibility() =
        if (buttonState == ButtonState.CONNECTING) View.VISIBLE else View.GONE

    /**
     * PRIMED and PAUSED both fall through to the play selector.
     */
    private fun getDrawableRes() = when (buttonState) {
        ButtonState.DISCONNECTED -> R.drawable.selector_disconnected_button
        ButtonState.CONNECTING -> R.drawable.selector_connecting_button
        ButtonState.PUMPING -> R.drawable.selector_pause_button
        else -> R.drawable.selector_play_button
    }

    enum class ButtonState {
        PRIMED, PAUSED, PUMPING, CONNECTING, DISCONNECTED
    }
}
