package firmware

import com.welvatec.elviepump.data.domain.model.MacAddress
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Carries the firmware action the background upgrade left for a pump to the alert controller.
 * It holds one value at a time and starts with [FirmwareUpgradeAlertType.None].
 */
class FirmwareRequiredActionRelay {

    private val alertType = BehaviorSubject.createDefault<FirmwareUpgradeAlertType>(FirmwareUpgradeAlertType.None)

    /**
     * The image is in the pump's bootloader and only the jump is left.
     */
    fun markRequired(address: MacAddress) {
        alertType.onNext(FirmwareUpgradeAlertType.Jump(address))
    }

    fun requestStandardAlert(address: MacAddress) = alertType.onNext(FirmwareUpgradeAlertType.Upgrade(address))

    fun requestJumpAlert(address: MacAddress) = alertType.onNext(FirmwareUpgradeAlertType.Jump(address))

    /**
     * The pump runs the new firmware: a pending alert for this address is dropped.
     */
    fun cancelRequired(address: MacAddress) {
        val current = alertType.value
        if (current is FirmwareUpgradeAlertType.Jump && current.address == address ||
            current is FirmwareUpgradeAlertType.Upgrade && current.address == address
        ) {
            alertType.onNext(FirmwareUpgradeAlertType.None)
        }
    }

    /**
     * Emits the current value again, so observers rebuild their streams for it.
     */
    fun action() {
        alertType.value?.let(alertType::onNext)
    }

    fun observeAlertType(): Observable<FirmwareUpgradeAlertType> = alertType
}
