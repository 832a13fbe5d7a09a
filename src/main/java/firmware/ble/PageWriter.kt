/*
 * Sends bootloader requests over a BLE connection. Each method serializes one request object and
 * writes it to the BOOTLOADER_COMMAND characteristic. Apart from the two segment writes, each
 * method pairs that write with latestResponse from the shared CommandChannel and parses the
 * result. Segment writes therefore finish as soon as the write completes, while the request-reply
 * methods succeed only when both the write and a reply succeed. The write Single sends nothing
 * until subscribed, and resubscribing sends the request again; writePageAndVerify alone adds a
 * timeout and retries.
 */
package firmware.ble

import app.ble.command.BiFunctionAdapter
import app.ble.command.CommandChannel
import app.ble.command.FirstArgSelector
import app.signin.BleCharacteristic
import app.signin.firstOrNoSuchElementEmpty
import timber.log.Timber
import firmware.patch.PatchAbortResponse
import firmware.patch.StartBlockResponse
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import pump.flash.BufferResponseType
import pump.flash.FlashPageResponse
import pump.protocol.PageHashRequest
import pump.protocol.PageWriteRequest
import pump.protocol.PatchAbortRequest
import pump.protocol.PatchGetStateRequest
import pump.protocol.StartBlockRequest
import pump.response2.PatchStateResponse
import com.polidea.rxandroidble2.RxBleConnection
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class PageWriter(private val firmwareNotification: CommandChannel) {

    private val requestSubject: CompositeDisposable = CompositeDisposable()

    /**
     * Writes requested segment to the given page and offset, no indication on response.
     */
    fun writeSegment(
        rxBleConnection: RxBleConnection,
        pageIndex: Int,
        offset: Int,
        segment: ByteArray
    ): Single<ByteArray> {
        // The Single emits what writeCharacteristic emits. No reply is awaited, so success only
        // means the write itself completed.
        return rxBleConnection.writeCharacteristic(
            BleCharacteristic.BOOTLOADER_COMMAND.uuid,
            PageWriteRequest(
                pageNumber = pageIndex,
                segmentIndex = offset,
                segment = segment
            ).toBytes()
        )
    }

    fun writeSegmentWithDelay(
        rxBleConnection: RxBleConnection,
        pageIndex: Int,
        offset: Int,
        segment: ByteArray
    ): Single<ByteArray> {
        // This is the same write as writeSegment, but the success is held back 20 ms. Single.delay
        // with default settings does not hold back errors, so a failed write still fails at once.
        return rxBleConnection.writeCharacteristic(
            BleCharacteristic.BOOTLOADER_COMMAND.uuid,
            PageWriteRequest(
                pageNumber = pageIndex,
                segmentIndex = offset,
                segment = segment
            ).toBytes()
        ).delay(20, TimeUnit.MILLISECONDS)
    }

    fun readStatus(bleConnection: RxBleConnection): Single<Boolean> {
        // zipWith subscribes to this source before writeSource, so the reply listener is in place
        // before the request goes out.
        val notificationSource = firmwareNotification
            .latestResponse
            .firstOrNoSuchElementEmpty()
        // The zip emits only after both sources succeed and fails if either fails. The zip result,
        // chosen by FirstArgSelector.FIRST_ARG, is what gets parsed.
        val writeSource = bleConnection.writeCharacteristic(BleCharacteristic.BOOTLOADER_COMMAND.uuid, PatchAbortRequest.toBytes())

        // Only the success flag that PatchAbortResponse parses is passed on; the rest of the reply
        // is dropped.
        return notificationSource
            .zipWith(writeSource, BiFunctionAdapter(FirstArgSelector.FIRST_ARG))
            .map { PatchAbortResponse.parse(it) }
            .map { response -> response.success }
    }

    fun readChecksum(bleConnection: RxBleConnection): Single<PatchStateResponse> {
        val notificationSource = firmwareNotification
            .latestResponse
            .firstOrNoSuchElementEmpty()
        val writeSource = bleConnection.writeCharacteristic(BleCharacteristic.BOOTLOADER_COMMAND.uuid, PatchGetStateRequest.toBytes())

        // Unlike readStatus, this emits the whole parsed PatchStateResponse so the caller can read
        // every field.
        return notificationSource
            .zipWith(writeSource, BiFunctionAdapter(FirstArgSelector.FIRST_ARG))
            .map { PatchStateResponse.parse(it) }
    }

    /**
     * Sends a start block request for the given page and emits whether the response reports success.
     */
    fun readStatusWithRetry(
        rxBleConnection: RxBleConnection,
        pageNumber: Int
    ): Single<Boolean> {
        val notificationSource = firmwareNotification
            .latestResponse
            .firstOrNoSuchElementEmpty()
        val writeSource = rxBleConnection.writeCharacteristic(
            BleCharacteristic.BOOTLOADER_COMMAND.uuid,
            StartBlockRequest(
                blockNumber = pageNumber
            ).toBytes()
        )

        return notificationSource
            .zipWith(writeSource, BiFunctionAdapter(FirstArgSelector.FIRST_ARG))
            .map { StartBlockResponse.parse(it) }
            .map { response -> response.success }
    }

    /**
     * Sends a PageHashRequest with the expected hash and emits the bufferResponseType parsed by
     * FlashPageResponse.
     */
    fun writePageAndVerify(
        rxBleConnection: RxBleConnection,
        pageNumber: Int,
        expectedPageHash: ByteArray
    ): Single<BufferResponseType> {
        val notificationSource = firmwareNotification
            .latestResponse
            .firstOrNoSuchElementEmpty()

        val writeSource = rxBleConnection.writeCharacteristic(
            BleCharacteristic.BOOTLOADER_COMMAND.uuid,
            PageHashRequest(pageNumber, expectedPageHash).toBytes()
        )

        return notificationSource
            .zipWith(writeSource, BiFunctionAdapter(FirstArgSelector.FIRST_ARG))
            .map { FlashPageResponse.PARSER.parse(it) }
            .map { response -> response.bufferResponseType }
            .doOnSuccess { bufferResponseType ->
                if (bufferResponseType != BufferResponseType.SUCCESS) {
                    // A non-SUCCESS type is only logged here; it is still emitted as a success
                    // value, so callers must check it.
                    Timber.d("Firmware upgrade flash page incorrect response type $bufferResponseType")
                }
            }
            .timeout(1, TimeUnit.SECONDS)
            .retry(3) {
                // The timeout covers the whole zip, and retry resubscribes it, which resends the
                // request. Only a TimeoutException is retried, giving at most 4 attempts of 1 s
                // each, about 4 s, before the timeout reaches the caller. Parse or BLE errors pass
                // through at once.
                return@retry (it is TimeoutException)
            }
            .doOnSuccess { requestSubject.clear() }
            .doOnError { requestSubject.clear() }
    }

    companion object

}
