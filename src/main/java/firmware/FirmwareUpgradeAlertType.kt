package firmware

import com.welvatec.elviepump.data.domain.model.MacAddress

/**
 * Which firmware alert a pump needs after its upgrade check: a standard upgrade, a jump to the
 * new image, or none.
 */
sealed class FirmwareUpgradeAlertType {

    data class Upgrade(val address: MacAddress) : FirmwareUpgradeAlertType()

    data class Jump(val address: MacAddress) : FirmwareUpgradeAlertType()

    object None : FirmwareUpgradeAlertType()
}
