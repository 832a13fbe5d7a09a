/*
 * A titled switch row whose state is pushed in by updateState and read back through isChecked.
 * checkedChanges reports user toggles only while the switch is enabled.
 */
package com.welvatec.elviepump.ui.personalize.customview

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import databinding.PersonalizeLightBinding
import app.extensions.inflater
import io.reactivex.Observable

class PersonalizeLightView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: PersonalizeLightBinding = PersonalizeLightBinding.inflate(context.inflater(), this, true)

    /**
     * Mirrors the switch's checked value as last set by updateState; it reads true until the first
     * updateState call.
     */
    private var checked = true

    fun setTitle(text: String) {
        binding.title.text = text
    }

    fun isChecked(): Boolean = checked

    /**
     * Skips the value emitted at subscription and drops any change made while the switch is
     * disabled.
     */
    fun checkedChanges(): Observable<Boolean> {
        return RxCompoundButton.checkedChanges(binding.valueBackground)
                .skipInitialValue()
                .filter { binding.valueBackground.isEnabled }
    }

    fun updateState(isChecked: Boolean, isLoading: Boolean, isUnavailable: Boolean) {
        checked = isChecked
        // Checked is set before enabled, so a programmatic change here passes or fails the filter
        // in checkedChanges according to the previous enabled state.
        binding.valueBackground.isChecked = isChecked
        binding.valueBackground.isEnabled = !isLoading && !isUnavailable
    }
}
