package app.icons

import androidx.annotation.DrawableRes
import com.welvatec.elviepump.R

/**
 * Icons of the controls row (mode, minus, plus, alarm) and the breast side button.
 */
object ControlIcons {
    @DrawableRes val ALARM: Int = R.drawable.controls_alarm
    @DrawableRes val ICON_LR: Int = R.drawable.selector_single_pump_change_side
    @DrawableRes val MINUS: Int = R.drawable.controls_minus
    @DrawableRes val PLUS: Int = R.drawable.controls_plus
    @DrawableRes val MODE: Int = R.drawable.selector_pump_mode_stimulation_button
    @DrawableRes val MODE_CHECKED: Int = R.drawable.selector_pump_mode_expression_button
}
