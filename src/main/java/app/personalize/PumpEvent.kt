/*
 * A sealed set of input events: back press, refresh, a side-menu MenuTab, and MeltaVelClicked or
 * FirmwareUpgradeClicked carrying the chosen PumpInfo.
 */
package app.personalize

import app.menu.MenuTab
import com.welvatec.elviepump.data.domain.device.PumpInfo

sealed interface PumpEvent {

    object BackPressed : PumpEvent

    object Refresh : PumpEvent

    data class MeltaVelClicked(val pumpInfo: PumpInfo): PumpEvent

    data class FirmwareUpgradeClicked(val pumpInfo: PumpInfo): PumpEvent

    data class SideMenuClicked(val evviTor: MenuTab) : PumpEvent
}
