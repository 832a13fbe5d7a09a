/*
 * Shows battery level and charging state through a BatteryDrawable built at construction with two
 * resolved colours, and forwards each setter call to that drawable.
 */
package com.welvatec.elviepump.ui.livecontrol.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.welvatec.elviepump.R
import com.welvatec.elviepump.util.BatteryDrawable

class BatteryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    init {
        setImageDrawable(BatteryDrawable(resolveColor(R.color.battery), resolveColor(R.color.pump_bloody)))
    }

    private fun resolveColor(color: Int) = ContextCompat.getColor(context, color)

    /**
     * A null percentage is passed on as 0; the casts rely on the drawable set in init still being
     * in place.
     */
    fun setPercentage(percentage: Int?) {
        percentage?.let {
            (drawable as BatteryDrawable).setPercentage(it)
        } ?: (drawable as BatteryDrawable).setPercentage(0)
    }

    fun setChargingState(state: Int) {
        (drawable as BatteryDrawable).setChargingState(state)
    }
}
