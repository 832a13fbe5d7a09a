/*
 * A button layout that overlays a progress indicator. setLoadingState is the single place that
 * switches both the spinner and the clickable state, and the button text is set separately through
 * setText.
 */
package com.welvatec.elviepump.ui.personalize.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import databinding.ButtonWithProgressBinding
import app.extensions.inflater

class ButtonWithProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs,
        defStyle) {

    private val binding: ButtonWithProgressBinding = ButtonWithProgressBinding.inflate(context.inflater(), this, true)

    fun setLoadingState(isDisabled: Boolean, isLoading: Boolean) {
        // INVISIBLE rather than GONE keeps the progress view's layout space, so the button does
        // not shift when loading starts or stops.
        binding.progress.visibility = if (isLoading) View.VISIBLE else View.INVISIBLE
        // Both the inner button and this frame are disabled when either flag is true; only
        // isDisabled=false with isLoading=false enables them.
        binding.button.isEnabled = !isDisabled && !isLoading
        isEnabled = !isDisabled && !isLoading
    }

    fun setText(contentText: String) {
        binding.label.text = contentText
    }

}
