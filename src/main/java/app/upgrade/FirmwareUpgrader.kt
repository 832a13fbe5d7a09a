/*
 * Uploads a full firmware image to a pump. It reads the image for the pump's chip type, then
 * passes it with a start position to PumpApi.bondDevice as FULL_BACKGROUND. The asset read sits
 * inside Single.fromCallable, so it runs on subscription, and a missing image reaches the
 * subscriber as FileNotFoundException.
 */
package app.upgrade

import com.welvatec.elviepump.data.domain.model.MacAddress
import app.firmware5.FirmwareReader
import app.pump2.PumpApi
import firmware.models.FirmwareType
import firmware.models.FullFirmwareData
import io.reactivex.Single
import ixrofen.MacChipInfo

class FirmwareUpgrader(
    private val bluetoothManager: PumpApi,
    private val firmwareFileReader: FirmwareReader
) {
    fun upgrade(upgradablePump: MacChipInfo, startPosition: Int): Single<Boolean> {
        return Single.fromCallable {
            firmwareFileReader.readFirmwareOrThrow(upgradablePump.chipType)
        }.flatMap { firmwareData ->
            uploadFirmware(upgradablePump.macAddress, firmwareData, startPosition)
        }
    }

    private fun uploadFirmware(address: MacAddress, firmwareData: ByteArray, startPosition: Int): Single<Boolean> {
        val fullFirmwareData = FullFirmwareData(firmwareData, startPosition)

        return bluetoothManager.bondDevice(FirmwareType.FULL_BACKGROUND, address, fullFirmwareData)
    }
}
