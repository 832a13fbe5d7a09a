package resources

import androidx.annotation.DrawableRes
import com.welvatec.elviepump.R

/**
 * Mode images drawn over the duration circle of the controls screen.
 */
object ControlsDrawables {
    @DrawableRes val stimulationMode: Int = R.drawable.controls_stimulation_mode
    @DrawableRes val expressionMode: Int = R.drawable.controls_expression_mode
}
