/*
 * A sealed set of effects, so `when` over them is exhaustive: home, back, a MenuTab, or firmware
 * upgrade or settings for a PumpInfo.
 */
package app.personalize

import app.menu.MenuTab
import com.welvatec.elviepump.data.domain.device.PumpInfo

sealed interface PumpEffect {

    object NavigateHome: PumpEffect

    object NavigateBack: PumpEffect

    data class GoToMenu(val evviTor: MenuTab) : PumpEffect

    data class FirmwareUpgrade(val pumpInfo: PumpInfo) : PumpEffect

    data class Settings(val pumpInfo: PumpInfo) : PumpEffect
}
