/*
 * Sends a firmware patch to a pump by wrapping it in PatchFirmwareData and passing it to
 * PumpApi.bondDevice with the PATCH type.
 */
package app.upgrade

import com.welvatec.elviepump.data.domain.model.MacAddress
import app.pump2.PumpApi
import firmware.models.FirmwareType
import firmware.models.PatchData
import firmware.models.PatchFirmwareData
import io.reactivex.Single

class PatchUploader(private val pumpBluetoothManager: PumpApi) {

    fun uploadPatch(patchData: PatchData, macAddress: MacAddress): Single<Boolean> {
        // defer postpones wrapping the patch and calling bondDevice until subscription, and
        // repeats both on each resubscribe.
        return Single.defer {
            sendPatch(macAddress, patchData)
        }
    }

    private fun sendPatch(address: MacAddress, patchData: PatchData): Single<Boolean> {
        val patchFirmwareData = PatchFirmwareData(patchData)

        return pumpBluetoothManager.bondDevice(FirmwareType.PATCH, address, patchFirmwareData)
    }
}
