/*
 * Sends patch requests to the BOOTLOADER_COMMAND characteristic on a BLE connection, using the
 * same request-reply pattern as PageWriter. Two methods zip the write with latestResponse from the
 * shared CommandChannel and parse the reply. The last-chunk method only writes. Nothing is sent
 * until the returned Single or Completable is subscribed.
 */
package firmware.ble

import app.ble.command.BiFunctionAdapter
import app.ble.command.CommandChannel
import app.ble.command.FirstArgSelector
import app.signin.BleCharacteristic
import app.signin.firstOrNoSuchElementEmpty
import firmware.patch.PatchInitResponse
import firmware.patch.PatchWriteResponse
import io.reactivex.Completable
import io.reactivex.Single
import pump.protocol.PatchInitRequest
import pump.protocol.PatchWriteRequest
import com.polidea.rxandroidble2.RxBleConnection

class PatchWriter(private val firmwareNotification: CommandChannel) {

    /**
     * Sends PatchInitRequest with the given patchSize and emits only the success flag that
     * PatchInitResponse parses. The zip subscribes to the reply source first, so it is listening
     * before the write goes out.
     */
    fun readStatus(bleConnection: RxBleConnection, patchSize: Int): Single<Boolean> {
        val notificationSource = firmwareNotification
            .latestResponse
            .firstOrNoSuchElementEmpty()

        val writeSource = bleConnection.writeCharacteristic(
            BleCharacteristic.BOOTLOADER_COMMAND.uuid,
            PatchInitRequest(patchSize).toBytes()
        )

        return notificationSource
            .zipWith(writeSource, BiFunctionAdapter(FirstArgSelector.FIRST_ARG))
            .map { PatchInitResponse.parse(it) }
            .map { response -> response.success }
    }

    /**
     * Emits the full parsed PatchWriteResponse rather than a flag, so the caller decides how to
     * judge each chunk's reply. It fails if either the write or the reply fails.
     */
    fun writePatchChunk(
        bleConnection: RxBleConnection,
        patchChunkIndex: Int,
        patchChunkData: ByteArray
    ): Single<PatchWriteResponse> {
        val notificationSource = firmwareNotification
            .latestResponse
            .firstOrNoSuchElementEmpty()

        val writeSource = bleConnection.writeCharacteristic(
            BleCharacteristic.BOOTLOADER_COMMAND.uuid,
            PatchWriteRequest(
                chunkIndex = patchChunkIndex,
                patchChunkData = patchChunkData
            ).toBytes()
        )

        return notificationSource
            .zipWith(writeSource, BiFunctionAdapter(FirstArgSelector.FIRST_ARG))
            .map { PatchWriteResponse.parse(it) }
    }

    /**
     * Marks the request with the lastChunk flag and never listens for a reply. It completes when the
     * write does, and the written bytes are dropped.
     */
    fun writePatchChunkNoResponse(
        bleConnection: RxBleConnection,
        patchChunkIndex: Int,
        patchChunkData: ByteArray
    ): Completable {
        return bleConnection.writeCharacteristic(
                BleCharacteristic.BOOTLOADER_COMMAND.uuid,
                PatchWriteRequest(
                    chunkIndex = patchChunkIndex,
                    patchChunkData = patchChunkData,
                    lastChunk = true
                ).toBytes()
            )
            .ignoreElement()
    }

}
