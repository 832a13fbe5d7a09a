/*
 * Emits, for each raw reading of a pump, whether its installed firmware version is strictly newer
 * than the version stored under the preset.firmware_version_greater config key.
 */
package app.pump.settings

import app.pump2.PumpApi
import version.VersionParser
import com.welvatec.elviepump.data.domain.device.PumpInfo
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow

class PumpFirmwareChecker(
    private val pumpDevicesManager: PumpApi,
    private val configuration: app.config.ConfigReader,
) : ((PumpInfo) -> Flow<Boolean>) {
    private fun compareFirmware(installed: String, required: String): Boolean =
        VersionParser.parse(installed) > VersionParser.parse(required)

    override operator fun invoke(pumpInfo: PumpInfo): Flow<Boolean> {
        // fromCallable defers the index lookup until subscription, so a missing pump shows up as
        // an IllegalStateException in the flow rather than a throw at call time.
        return Single.fromCallable { findPumpIndex(pumpInfo) }
            .flatMapObservable { index -> pumpDevicesManager.observeRaw(index) }
            .map { raw ->
                compareFirmware(raw.getFirmwareVersion(),
                    configuration.getString("preset.firmware_version_greater"))
            }
            .asFlow()
    }

    private fun findPumpIndex(pumpInfo: PumpInfo): Int =
        pumpDevicesManager.parseIndex(pumpInfo.macAddress.value)
            ?: throw IllegalStateException("No pump available with MacAddress")
}
