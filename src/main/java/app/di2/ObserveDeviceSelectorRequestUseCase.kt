/*
 * Turns the BLE connection state stream into a stream of flags that say whether the connected
 * device's MAC address has no entry in the stored product map. Every state other than Connected
 * maps to false, so a flag is true only while an unknown device is connected. The stored map is
 * read again for each emitted state, so a type saved meanwhile turns later flags false.
 */
package app.di2

import app.injection2.LimaDeviceBleCoroutines
import app.injection2.PumpState2
import app.settings.ProductPreferences
import com.welvatec.elviepump.data.domain.model.MacAddress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ObserveDeviceSelectorRequestUseCase(
    private val pumpModelJsonPreferences: ProductPreferences,
    private val limaDeviceBleCoroutines: LimaDeviceBleCoroutines
) : () -> Flow<Boolean> {

    override operator fun invoke(): Flow<Boolean> =
        limaDeviceBleCoroutines.stateFlow()
            .map { deviceInfo ->
                (deviceInfo as? PumpState2.Connected)?.let {
                    isNewDevice(it.info.macAddress)
                } ?: false
            }

    private fun isNotInStoredModels(macAddress: MacAddress): Boolean =
        !pumpModelJsonPreferences.getProductMap().containsKey(macAddress)

    private fun isNewDevice(macAddress: MacAddress): Boolean =
        isNotInStoredModels(macAddress)
}
