/*
 * A spinner input view whose items are VolumeUnit values, with the three standard Android view
 * constructors generated through @JvmOverloads.
 */
package com.welvatec.elviepump.ui.common.customviews

import android.content.Context
import android.util.AttributeSet
import inputviews.SpinnerInputView
import domain.VolumeUnit

class VolumeUnitSpinnerInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SpinnerInputView<VolumeUnit>(context, attrs, defStyleAttr)
