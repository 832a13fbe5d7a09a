package firmware

import com.welvatec.elviepump.data.domain.model.MacAddress

/**
 * Which firmware alert the pump at [address] needs: the standard upgrade offer, or the jump alert
 * once the background transfer has left the new image in the bootloader.
 */
sealed class FirmwareUpgradeAlertType {
    data class Upgrade(val address: MacAddress) : FirmwareUpgradeAlertType()
    data class Jump(val address: MacAddress) : FirmwareUpgradeAlertType()
    object None : FirmwareUpgradeAlertType()
}
