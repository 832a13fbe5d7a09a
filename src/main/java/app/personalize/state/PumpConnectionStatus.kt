/*
 * Pairs each pump connection state with how it is shown: a colour resource, a text style and a
 * text key. NotConnected and UnableToConnect are fixed singletons, while Connected picks all three
 * values from whether an upgrade is available.
 */
package app.personalize.state

import androidx.annotation.ColorRes
import androidx.compose.ui.text.TextStyle
import resources.R
import app.sidemenu.ThemeColors
import app.sidemenu.Typography

sealed class PumpConnectionStatus(
    @ColorRes val statusColorRes: Int,
    val statusTextStyle: TextStyle,
    val statusText: String
) {
    object NotConnected : PumpConnectionStatus(
        statusColorRes = R.color.dot,
        statusTextStyle = Typography.labelLarge.copy(color = ThemeColors.blue),
        statusText = "device_info.status_not_connected"
    )

    object UnableToConnect : PumpConnectionStatus(
        statusColorRes = R.color.red,
        statusTextStyle = Typography.labelLarge.copy(color = ThemeColors.blue),
        statusText = "personalize_pumps.status.unable_to_connect"
    )

    /**
     * Example: Connected(true) uses orangeLight, displayMedium in yellow and the upgrade_available
     * key; Connected(false) uses green, displayMedium in blue and the status_connected key.
     */
    data class Connected(val upgradable: Boolean) : PumpConnectionStatus(
        statusColorRes = if (upgradable) R.color.orangeLight else R.color.green,
        statusTextStyle = Typography.displayMedium.copy(color = if (upgradable) ThemeColors.yellow else ThemeColors.blue),
        statusText = if (upgradable) "personalize_pumps.status.upgrade_available" else "device_info.status_connected"
    )
}
