/*
 * Turns the Lima manager's bondState Rx stream into a Flow of booleans, each the
 * FirmwareVersionChecker verdict on the firmware version in that emission.
 */
package app.firmware9

import app.firmware10.FirmwareVersionChecker
import app.injection2.LimaManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow

class IsLimaFirmwareUpgradeAvailableUseCase(
    private val limaDeviceManager: LimaManager,
    private val firmwareVersionComparator: FirmwareVersionChecker,
) : () -> Flow<Boolean> {
    /**
     * Each emission is checked again, so the flow can change between true and false as new values
     * arrive.
     */
    override operator fun invoke(): Flow<Boolean> {
        return limaDeviceManager.bondState()
            .asFlow()
            .map { firmwareVersionComparator.isUpdateAvailable(it.getFirmwareVersion()) }
    }
}
