/*
 * Reports for a pump index whether a firmware upgrade exists, by pairing the raw stream's firmware
 * version with the chip type and asking FirmwareVersionChecker, with the result exposed as a Flow.
 */
package app.puma.firmware

import app.pump2.PumpApi
import com.welvatec.elviepump.data.domain.model.PumaChipType
import firmwareinfo.FirmwareVersionChecker
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow

class IsPumaFirmwareUpgradeAvailableUseCase(
    private val pumaDevicesManager: PumpApi,
    private val firmwareVersionComparator: FirmwareVersionChecker
) : (Int) -> Flow<Boolean> {

    fun isUpgradeAvailable(index: Int): Flow<Boolean> {
        val firmwareVersions =
            pumaDevicesManager.observeRaw(index)
        val chipTypes: Observable<PumaChipType> = pumaDevicesManager.observeChipType(index)
        // combineLatest waits until both sources have emitted, then checks again whenever either
        // one emits a new value.
        return Observable
            .combineLatest(firmwareVersions, chipTypes) { firmwareVersion, chipType ->
                firmwareVersionComparator
                    .isUpdateAvailable(firmwareVersion.getFirmwareVersion(), chipType)
            }
            .asFlow()
    }

    /**
     * Lets the use case be called as a function, with the same result as isUpgradeAvailable.
     */
    override fun invoke(index: Int): Flow<Boolean> = isUpgradeAvailable(index)
}
