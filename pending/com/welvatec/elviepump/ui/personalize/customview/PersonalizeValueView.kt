/*
 * A stepper for a vacuum level kept in the range -3..3. Callers push the current level with
 * setVacuumLevel, which updates the label and the plus/minus enabled states. Clicks on plus and
 * minus are turned by vacuumLevelChanges into proposed new levels, and the view does not store
 * them itself.
 */
package com.welvatec.elviepump.ui.personalize.customview

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.welvatec.elviepump.R
import com.jakewharton.rxbinding2.view.RxView
import databinding.PersonalizeValueBinding
import app.extensions.inflater
import io.reactivex.Observable

class PersonalizeValueView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: PersonalizeValueBinding = PersonalizeValueBinding.inflate(context.inflater(), this, true)

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PersonalizeValueView)
        // Index 0 is the first attribute of the PersonalizeValueView styleable, used as the value
        // area's background.
        binding.valueBackground.background = typedArray.getDrawable(0)
        typedArray.recycle()
    }

    private var vacuumLevel: Int = 0

    /**
     * Emits level+1 without storing it, so the displayed value changes only when the caller feeds
     * it back through setVacuumLevel; at 3 clicks are dropped.
     */
    private fun increaseVacuumLevel(): Observable<Int> {
        return RxView.clicks(binding.increase)
                .filter { vacuumLevel < 3 }
                .map { vacuumLevel + 1 }
    }

    private fun decreaseVacuumLevel(): Observable<Int> {
        return RxView.clicks(binding.decrease)
                .filter { vacuumLevel > -3 }
                .map { vacuumLevel - 1 }
    }

    fun setVacuumLevel(level: Int, isLoading: Boolean, isUnavailable: Boolean) {
        // An out-of-range level such as 5 is neither stored nor shown, but the buttons below still
        // use it: increase disabled, decrease enabled.
        if (level >= -3 && level <= 3) {
            vacuumLevel = level
            binding.value.text = toDisplayLevel(level).toString()
        }
        binding.decrease.isEnabled = level > -3 && isLoading.not() && isUnavailable.not()
        binding.increase.isEnabled = level < 3 && isLoading.not() && isUnavailable.not()
    }

    fun getVacuumLevel(): Int = vacuumLevel

    fun vacuumLevelChanges(): Observable<Int> {
        return Observable.merge(increaseVacuumLevel(), decreaseVacuumLevel())
    }

    fun setTitle(text: String) {
        binding.title.text = text
    }

    // Levels -3..3 are shown as 1..7
    private fun toDisplayLevel(level: Int): Int {
        return level + 4
    }
}
