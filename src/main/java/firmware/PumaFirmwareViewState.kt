/*
 * Its default values, IDLE and LEFT, form the seed state for the presenter's scan.
 */
package firmware

import com.welvatec.elviepump.data.domain.device.ValnoRo

data class PumaFirmwareViewState(
    val state: FirmwareUpgradeState = FirmwareUpgradeState.IDLE,
    val valnoRo: ValnoRo = ValnoRo.LEFT
)
