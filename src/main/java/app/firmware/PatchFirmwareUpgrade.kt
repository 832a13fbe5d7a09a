/*
 * Uploads a firmware patch to the pump. prepareFirmware accepts only PatchFirmwareData, logs, and
 * then hands its patchData and the PatchWriter to FirmwarePatchUploader. The uploader's Single is
 * returned as the upgrade result. Both collaborators are created from the channel by default but
 * can be passed in.
 */
package app.firmware

import firmware.ble.PatchWriter
import app.ble.command.CommandChannel
import com.welvatec.elviepump.libraries.bluetooth.pump.firmware.IncorrectFirmwareData
import firmwareinfo.MessageChecks
import io.reactivex.Single
import firmware.models.FirmwareData
import firmware.models.PatchData
import firmware.models.PatchFirmwareData
import com.polidea.rxandroidble2.RxBleConnection

internal class PatchFirmwareUpgrade(
    private val firmwareNotification: CommandChannel,
    private val firmwareRequestsService: PatchWriter = PatchWriter(firmwareNotification),
    private val firmwarePatchUploader: FirmwarePatchUploader = FirmwarePatchUploader()
) : PatchingStateSource {

    private fun upgradePatch(
        rxBleConnection: RxBleConnection,
        patchData: PatchData
    ): Single<Boolean> {
        // The message is logged as soon as the upgrade is requested, before the returned Single is
        // subscribed.
        MessageChecks.checkMessage("FullFirmwareUpgrade executing patch firmware upgrade")
        return firmwarePatchUploader.uploadFirmwarePatch(
            rxBleConnection,
            patchData,
            firmwareRequestsService
        )
    }

    /**
     * Any non-patch FirmwareData fails through the returned Single with IncorrectFirmwareData
     * rather than by a thrown exception.
     */
    override fun prepareFirmware(
        rxBleConnection: RxBleConnection,
        firmwareData: FirmwareData
    ): Single<Boolean> =
        when (firmwareData) {
            is PatchFirmwareData -> upgradePatch(rxBleConnection, firmwareData.patchData)
            else -> Single.error(IncorrectFirmwareData("patch"))
        }
}
