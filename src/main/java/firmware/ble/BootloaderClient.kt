/*
 * Talks to a device bootloader over BLE. Each request method writes an encoded command to the
 * BOOTLOADER_COMMAND characteristic, pairs that write with the first reply taken from the shared
 * CommandChannel's latestResponse, and parses the reply into a typed result. writeSegment is the
 * exception: it writes without waiting for any reply. Its subscriptions are held until
 * verifyPageHash clears them, so all segments of a page should be written before that page's hash
 * is checked. Only checkBootloaderReady applies a timeout.
 */
package firmware.ble

import app.ble.command.CommandChannel
import app.signin.BleCharacteristic
import app.signin.firstOrNoSuchElementEmpty
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import pump.flash.BufferResponseType
import pump.flash.FlashPageResponse
import pump.protocol.JumpRequest
import pump.protocol.PageHashRequest
import pump.protocol.PageWriteRequest
import pump.protocol.PatchAbortRequest
import pump.protocol.PatchGetStateRequest
import pump.protocol.ResetRequest
import pump.protocol.StartBlockRequest
import pump.response2.PatchStateResponse
import firmware.patch.JumpResponse
import firmware.patch.PatchAbortResponse
import firmware.patch.ResetResponse
import firmware.patch.StartBlockResponse
import com.polidea.rxandroidble2.RxBleConnection

class BootloaderClient(private val firmwareNotification: CommandChannel) {

    /**
     * Holds the in-flight writeSegment subscriptions. clear() disposes them and leaves the
     * container usable for the next page.
     */
    private val disposables = CompositeDisposable()

    /**
     * 20 bytes with the first byte set to 0x01 and the rest zero. It replaces the real reply in
     * checkBootloaderReady.
     */
    private fun ackPayload(): ByteArray = ByteArray(20).also { it[0] = 0x01 }
    /**
     * Twenty zero bytes, which differs from ackPayload only in the first byte.
     */
    private fun timeoutPayload(): ByteArray = ByteArray(20)

    // A timeout yields an all-zero payload; any other error is treated like an acknowledgement.
    private fun timeoutFallback(it: Throwable): ByteArray =
        if (it is TimeoutException) timeoutPayload() else ackPayload()

    fun checkBootloaderReady(connection: RxBleConnection): Single<Boolean> {
        // zipWith subscribes the reply source before the write, so listening starts before the
        // command is sent. The reply content is then discarded: parsing always sees one of two
        // fixed payloads. For example, if the pair does not complete within 1500 ms, JumpResponse
        // parses the zero payload; if it completes in time, it parses ackPayload.
        return firmwareNotification.latestResponse.firstOrNoSuchElementEmpty()
            .zipWith(
                connection.writeCharacteristic(
                    BleCharacteristic.BOOTLOADER_COMMAND.uuid,
                    JumpRequest.toBytes()
                )
            ) { a, _ -> a }
            .map { ackPayload() }
            .timeout(1500, TimeUnit.MILLISECONDS)
            .onErrorReturn { timeoutFallback(it) }
            .map { JumpResponse.parse(it) }
            .map { it.success }
    }

    fun readDeviceInfo(bleConnection: RxBleConnection): Single<PatchStateResponse> {
        // There is no timeout or fallback here, so this Single waits for a reply and passes any
        // error to the caller.
        return firmwareNotification.latestResponse.firstOrNoSuchElementEmpty()
            .zipWith(
                bleConnection.writeCharacteristic(
                    BleCharacteristic.BOOTLOADER_COMMAND.uuid,
                    PatchGetStateRequest.toBytes()
                )
            ) { a, _ -> a }
            .map { PatchStateResponse.parse(it) }
    }

    fun requestPageStatus(connection: RxBleConnection, blockNumber: Int): Single<Boolean> {
        // Sends StartBlockRequest for blockNumber and reports only the parsed success flag.
        return firmwareNotification.latestResponse.firstOrNoSuchElementEmpty()
            .zipWith(
                connection.writeCharacteristic(
                    BleCharacteristic.BOOTLOADER_COMMAND.uuid,
                    StartBlockRequest(blockNumber).toBytes()
                )
            ) { a, _ -> a }
            .map { StartBlockResponse.parse(it) }
            .map { it.success }
    }

    fun verifyPageHash(
        connection: RxBleConnection,
        pageNumber: Int,
        expectedPageHash: ByteArray
    ): Single<BufferResponseType> {
        // clear() also cancels any segment writes that are still pending. Segments issued after
        // this call are tracked afresh.
        return firmwareNotification.latestResponse.firstOrNoSuchElementEmpty()
            .zipWith(
                connection.writeCharacteristic(
                    BleCharacteristic.BOOTLOADER_COMMAND.uuid,
                    PageHashRequest(pageNumber, expectedPageHash).toBytes()
                )
            ) { a, _ -> a }
            .map { FlashPageResponse.PARSER.parse(it) }
            .map { it.bufferResponseType }
            // Pending segment writes are released once the page hash has been answered or failed.
            .doOnSuccess { disposables.clear() }
            .doOnError { disposables.clear() }
    }

    fun writeSegment(
        connection: RxBleConnection,
        pageNumber: Int,
        segmentIndex: Int,
        segment: ByteArray
    ) {
        // The write is subscribed immediately and nothing is returned. A failed segment is only
        // logged, so the caller learns of it only through a later hash result.
        connection.writeCharacteristic(
            BleCharacteristic.BOOTLOADER_COMMAND.uuid,
            PageWriteRequest(pageNumber, segmentIndex, segment).toBytes()
        ).subscribe({}) {
            Timber.e("Error during segment write: ${it.message}")
        }.also { disposables.add(it) }
    }

    fun checkImageValid(bleConnection: RxBleConnection): Single<Boolean> {
        // Sends PatchAbortRequest and returns the success flag of PatchAbortResponse.
        return firmwareNotification.latestResponse.firstOrNoSuchElementEmpty()
            .zipWith(
                bleConnection.writeCharacteristic(BleCharacteristic.BOOTLOADER_COMMAND.uuid, PatchAbortRequest.toBytes())
            ) { a, _ -> a }
            .map { PatchAbortResponse.parse(it) }
            .map { it.success }
    }

    fun checkAppValid(connection: RxBleConnection): Single<Boolean> {
        // Sends ResetRequest and returns ResetResponse's success flag. There is no timeout, so it
        // waits for a reply.
        return firmwareNotification.latestResponse.firstOrNoSuchElementEmpty()
            .zipWith(
                connection.writeCharacteristic(BleCharacteristic.BOOTLOADER_COMMAND.uuid, ResetRequest.toBytes())
            ) { a, _ -> a }
            .map { ResetResponse.parse(it) }
            .map { it.success }
    }
}
