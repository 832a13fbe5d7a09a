package firmware

import com.jakewharton.rxrelay2.BehaviorRelay
import com.welvatec.elviepump.data.domain.model.MacAddress
import io.reactivex.Observable

/**
 * Carries the firmware alert the upgrade worker asked for to the alert controller. It starts at
 * None and replays the latest request to each new observer.
 */
class FirmwareRequiredActionRelay {

    private val alertTypes = BehaviorRelay.createDefault<FirmwareUpgradeAlertType>(FirmwareUpgradeAlertType.None)

    fun requestStandardAlert(address: MacAddress) = alertTypes.accept(FirmwareUpgradeAlertType.Upgrade(address))

    fun requestJumpAlert(address: MacAddress) = alertTypes.accept(FirmwareUpgradeAlertType.Jump(address))

    /**
     * Sends the latest request again, so the observers look at its pump once more.
     */
    fun action() = alertTypes.value?.let { alertTypes.accept(it) }

    fun observeAlertType(): Observable<FirmwareUpgradeAlertType> = alertTypes
}
