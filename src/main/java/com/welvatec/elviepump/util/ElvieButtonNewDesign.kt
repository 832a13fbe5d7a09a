/*
 * Button-like view whose look follows an AppState. setState stores the state, derives the
 * background and the localized text from it, and disables the view on a scan error. Enabling or
 * disabling the view is passed on to the inner root layout and the message text.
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
import app.ui.binding.ProgressMessageBinding
import app.extensions.inflater
import localization.Localization
import theme.Drawables

class ElvieButtonNewDesign @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    /**
     * Starts as BLUETOOTH_OK and changes only through setState.
     */
    var currentState = AppState.BLUETOOTH_OK
        private set

    private val binding: ProgressMessageBinding = ProgressMessageBinding.inflate(context.inflater(), this, true)

    /**
     * SCANNING and TIMER_STARTED share the scanning background; every other state gets the default
     * one.
     */
    private fun getStateBackground(): Drawable? =
        when (currentState) {
            AppState.SCANNING -> loadDrawable(Drawables.SCANNING_BACKGROUND)
            AppState.TIMER_STARTED -> loadDrawable(Drawables.SCANNING_BACKGROUND)
            else -> loadDrawable(Drawables.DEFAULT_BACKGROUND)
        }

    private fun loadDrawable(@DrawableRes resId: Int) = ContextCompat.getDrawable(context, resId)

    private fun getStateMessageKey() = currentState.toButtonTextKey()

    fun setState(state: AppState, localization: Localization) {
        // Must be set first, because the background and message lookups below read currentState.
        currentState = state

        button.background = getStateBackground()
        binding.messageText.text = localization.localize(getStateMessageKey())
        // Goes through the setEnabled override, so the button and the text follow.
        isEnabled = state != AppState.SCAN_ERROR
    }

    val button: ViewGroup
        get() = binding.rootLayout

    fun setButtonEnable(enable: Boolean) {
        button.isEnabled = enable
        binding.messageText.isEnabled = enable
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        setButtonEnable(enabled)
    }

    val progress: ProgressBar
        get() = binding.progressBar

    fun setProgressVisibility(visibility: Int) {
        binding.progressBar.visibility = visibility
    }
}
