package resources

import androidx.annotation.DrawableRes
import com.welvatec.elviepump.R

/**
 * Icons of the firmware alerts and result screens.
 */
object AlertStyle {
    @DrawableRes val FIRMWARE: Int = R.drawable.ic_firmware_update
    @DrawableRes val LIMA: Int = R.drawable.lima_icon
    @DrawableRes val SUCCESS: Int = R.drawable.ic_firmware_update_success
    @DrawableRes val ERROR: Int = R.drawable.ic_firmware_update_failed
    @DrawableRes val failure: Int = R.drawable.ic_firmware_update_failed
    @DrawableRes val connectionLost: Int = R.drawable.connection_lost_valno_ro
    @DrawableRes val firstPumpImage: Int = R.drawable.pump_side_left
    @DrawableRes val secondPumpImage: Int = R.drawable.pump_side_right
    @DrawableRes val pumaIcon: Int = R.drawable.puma_icon
    @DrawableRes val limaIcon: Int = R.drawable.lima_icon
}
