/*
 * Warning variants for the personalise screen, each with a Dimens id, a Dp amount, a color and
 * string keys.
 */
package app.personalize.state

import app.sidemenu.PumpAmounts
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.sidemenu.ThemeColors
import resourceids.Dimens

enum class PersonaliseNoPumpWarningType(
    val settingId: Int,
    val amount: Dp,
    val duration: Color = ThemeColors.blue,
    val titleKey: String,
    val descriptionKey: String? = null
) {
    /**
     * Both disconnected variants share amount and title key and differ only in setting id.
     */
    DisconnectedLima(
        settingId = Dimens.dimen04,
        amount = PumpAmounts.disconnectedAmount,
        titleKey = "personalize.not_connected_info"
    ),
    DisconnectedPuma(
        settingId = Dimens.dimen05,
        amount = PumpAmounts.disconnectedAmount,
        titleKey = "personalize.not_connected_info"
    ),
    /**
     * The only entry with a description key; the others leave it null.
     */
    MultiplePumpTypesWarning(
        settingId = Dimens.dimen16,
        amount = PumpAmounts.multiplePumpsAmount,
        duration = ThemeColors.lime,
        titleKey = "personalize.other_pump_connected_info_title",
        descriptionKey = "personalize.other_pump_connected_info_description"
    )
}
