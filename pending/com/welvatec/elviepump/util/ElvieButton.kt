/*
 * Draws the main action button and holds its current ButtonState. Each state setter stores the
 * state first, then picks the background and label from it. The red selector marks scanning and a
 * running timer.
 */
package com.welvatec.elviepump.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.welvatec.elviepump.R
import com.welvatec.elviepump.util.ButtonState.BLUETOOTH_OK
import com.welvatec.elviepump.util.ButtonState.SCANNING
import com.welvatec.elviepump.util.ButtonState.TIMER_STARTED
import databinding.ElvieButtonBinding
import app.extensions.inflater
import localization.Localizer

class ElvieButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Starts as BLUETOOTH_OK, so currentState reports that until setState or setStateLocalized is
     * called.
     */
    private var state = BLUETOOTH_OK
    private val binding = ElvieButtonBinding.inflate(context.inflater(), this, true)

    /**
     * SCANNING and TIMER_STARTED get the red selector. Every other state, including the default
     * BLUETOOTH_OK, gets the standard one.
     */
    private fun selectBackground(): Drawable? = when (state) {
        SCANNING, TIMER_STARTED -> loadDrawable(R.drawable.selector_button_red)
        else -> loadDrawable(R.drawable.selector_button)
    }

    private fun loadDrawable(@DrawableRes id: Int) = ContextCompat.getDrawable(context, id)

    private fun stateKey() = ButtonStateMapper.key(state)

    /**
     * The caller supplies the label text here. The enabled flag is left alone, so a button
     * disabled by a SCAN_ERROR stays disabled.
     */
    fun setState(state: ButtonState, textOnButton: String) {
        this.state = state
        binding.button.background = selectBackground()
        binding.label.text = textOnButton
    }

    fun setStateLocalized(state: ButtonState, localizer: Localizer) {
        // The field is assigned before the background and key are read, because both
        // selectBackground and stateKey use it.
        this.state = state
        binding.button.background = selectBackground()
        binding.label.text = localizer.translate(stateKey())
        // Disables the button only for SCAN_ERROR. Any later localized state turns it back on.
        binding.button.isEnabled = currentState != ButtonState.SCAN_ERROR
    }

    val button: ViewGroup
        get() = binding.button

    val progress: ProgressBar
        get() = binding.progress

    val currentState: ButtonState
        get() = state
}
