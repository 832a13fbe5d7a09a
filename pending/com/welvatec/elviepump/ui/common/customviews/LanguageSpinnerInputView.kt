/*
 * A spinner input view whose items are String values, with the three standard Android view
 * constructors generated through @JvmOverloads.
 */
package com.welvatec.elviepump.ui.common.customviews

import android.content.Context
import android.util.AttributeSet
import inputviews.SpinnerInputView

class LanguageSpinnerInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SpinnerInputView<String>(context, attrs, defStyleAttr)
