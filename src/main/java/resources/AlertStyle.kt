/*
 * Drawable ids for the firmware and connection alerts and the result screens, read wherever one of
 * them picks its icon or pump picture.
 */
package resources

import androidx.annotation.DrawableRes
import com.welvatec.elviepump.R

/**
 * Icons of the firmware alerts and result screens.
 */
object AlertStyle {
    @DrawableRes val FIRMWARE: Int = R.drawable.ic_upgrade
    @DrawableRes val LIMA: Int = R.drawable.lima_icon
    @DrawableRes val SUCCESS: Int = R.drawable.check_icon
    /**
     * ERROR and failure resolve to the same drawable, so changing one id leaves the other as it
     * was.
     */
    @DrawableRes val ERROR: Int = R.drawable.ic_firmware_update_failed
    @DrawableRes val failure: Int = R.drawable.ic_firmware_update_failed
    @DrawableRes val connectionLost: Int = R.drawable.connection_lost_valno_ro
    @DrawableRes val firstPumpImage: Int = R.drawable.pump_side_left
    @DrawableRes val secondPumpImage: Int = R.drawable.pump_side_right
}
