/*
 * Uploads a full firmware image to the pump over a BLE connection. The data must be
 * FullFirmwareData. The code logs, reads the pump's patch state and, if the pump reports PATCHING,
 * first requires readStatus to confirm before starting. The image is parsed into blocks, pages and
 * segments. Blocks run strictly one after another, each gated by a status read for its index.
 * Within a page, segments are written in order, then the page is written and verified against its
 * hash. Every intermediate result is discarded and success is reported as true, so only an error
 * in any step stops the upgrade.
 */
package app.firmware

import firmware.ble.PageWriter
import app.ble.command.CommandChannel
import app.firmware3.Block
import app.firmware3.FirmwareSegments
import app.firmware3.Page
import app.firmware3.parseFirmware
import com.welvatec.elviepump.libraries.bluetooth.pump.firmware.IncorrectFirmwareData
import firmwareinfo.MessageChecks
import io.reactivex.Observable
import io.reactivex.Single
import pump.flash.BufferResponseType
import firmware.models.FirmwareData
import firmware.models.FullFirmwareData
import pump.response2.PatchState
import pump.response2.PatchStateResponse
import com.polidea.rxandroidble2.RxBleConnection

internal class FullFirmwareUpgrade(
    private val firmwareNotification: CommandChannel,
    private val firmwareRequestService: PageWriter = PageWriter(firmwareNotification)
) : PatchingStateSource {

    /**
     * Any other FirmwareData subtype fails through the returned Single with IncorrectFirmwareData
     * instead of throwing synchronously.
     */
    override fun prepareFirmware(rxBleConnection: RxBleConnection, firmwareData: FirmwareData): Single<Boolean> {
        return when (firmwareData) {
            is FullFirmwareData -> upgradeFullWithLog(rxBleConnection, firmwareData)
            else -> Single.error(IncorrectFirmwareData("full background"))
        }
    }

    /**
     * The result is true only when the response reports success and state PATCHING. An
     * unsuccessful response or any other state gives false, which skips the readStatus check.
     */
    private fun checkPatchingState(rxBleConnection: RxBleConnection): Single<Boolean> =
        firmwareRequestService.readChecksum(rxBleConnection)
            .map(PatchingStateCheck)

    private fun upgradeInBackground(
        rxBleConnection: RxBleConnection,
        firmwareData: FullFirmwareData
    ): Single<Boolean> =
        Single.fromCallable {
            // fromCallable defers parsing until subscription. An exception from parseFirmware then
            // becomes an error of the returned Single rather than escaping the caller.
            parseFirmware(
                firmwareData.data,
                firmwareData.startPosition
            )
        }
            .flatMap { upgradeFirmware(rxBleConnection, it) }

    private fun upgradeFullFirmware(
        rxBleConnection: RxBleConnection,
        firmwareData: FullFirmwareData
    ): Single<Boolean> =
        checkPatchingState(rxBleConnection)
            .flatMap { patchingState ->
                if (patchingState)
                    // Only in the PATCHING case does readStatus have to confirm before any data is
                    // written. Otherwise the upload starts directly.
                    upgradeWhenFullState(rxBleConnection, firmwareData)
                else
                    upgradeInBackground(rxBleConnection, firmwareData)
            }

    /**
     * concatMapSingle starts the next block only after the previous one succeeds, and the first
     * error cancels the rest. An empty block list emits true with no writes.
     */
    private fun upgradeFirmware(rxBleConnection: RxBleConnection, firmwareSegments: FirmwareSegments) =
        Observable.fromIterable(firmwareSegments.blocks)
            .concatMapSingle { block ->
                checkPatchingWithIndex(rxBleConnection, block.index, block)
            }.toList()
            .map(ListToTrue)

    /**
     * The reduce is seeded with true and ignores each page response, so a block with no pages, or
     * any successful run of pages, yields true.
     */
    private fun upgradeBlocks(rxBleConnection: RxBleConnection, block: Block): Single<Boolean> =
        Observable.fromIterable(block.pages)
            .concatMapSingle { page -> upgradeSegments(rxBleConnection, page) }
            .reduce(true, ReduceToTrue)

    /**
     * Single.just only starts the chain. The page is written and verified with page.index and
     * page.hash only after all of its segments have been uploaded.
     */
    private fun upgradeSegments(rxBleConnection: RxBleConnection, page: Page): Single<BufferResponseType> =
        Single.just(page)
            .flatMap { uploadBlocks(rxBleConnection, page) }
            .flatMap {
                firmwareRequestService.writePageAndVerify(
                    rxBleConnection,
                    page.index,
                    page.hash
                )
            }

    /**
     * Each segment write emits a ByteArray that ReduceBytesToTrue drops. The page result is true
     * once every segment write has succeeded.
     */
    private fun uploadBlocks(rxBleConnection: RxBleConnection, page: Page): Single<Boolean> =
        Observable.fromIterable(page.segments)
            .concatMapSingle { segment ->
                // every eighth segment is written with a delay
                when (segment.index % 8) {
                    // For segment indices 0 to 9, segments 0 and 8 go through
                    // writeSegmentWithDelay and the other eight through writeSegment.
                    0 -> firmwareRequestService.writeSegmentWithDelay(
                        rxBleConnection,
                        segment.length,
                        segment.offset,
                        segment.data
                    )
                    else -> firmwareRequestService.writeSegment(
                        rxBleConnection,
                        segment.length,
                        segment.offset,
                        segment.data
                    )
                }
            }.reduce(true, ReduceBytesToTrue)

    /**
     * The value from readStatusWithRetry is ignored. Only its success lets the block upload start,
     * and its error aborts the whole upgrade.
     */
    private fun checkPatchingWithIndex(rxBleConnection: RxBleConnection, index: Int, block: Block): Single<Boolean> =
        firmwareRequestService.readStatusWithRetry(rxBleConnection, index)
            .flatMap {
                upgradeBlocks(rxBleConnection, block)
            }

    private fun upgradeWhenFullState(
        rxBleConnection: RxBleConnection,
        firmwareData: FullFirmwareData
    ): Single<Boolean> =
        firmwareRequestService.readStatus(rxBleConnection)
            .flatMap { fullState ->
                if (fullState)
                    // If readStatus returns false, the Error ends the upgrade before parsing, so
                    // nothing is written.
                    upgradeInBackground(rxBleConnection, firmwareData)
                else
                    Single.error(Error("Pump cannot be switch to full state"))
            }

    private fun upgradeFullWithLog(
        rxBleConnection: RxBleConnection,
        firmwareData: FullFirmwareData
    ): Single<Boolean> {
        // This logs when prepareFirmware is called, before the Single is subscribed, even if it
        // never runs.
        MessageChecks.checkMessage("$TAG executing full firmware upgrade")
        return upgradeFullFirmware(rxBleConnection, firmwareData)
    }

    private object PatchingStateCheck : (PatchStateResponse) -> Boolean {
        override fun invoke(patchGetStateResponse: PatchStateResponse) =
            with(patchGetStateResponse) {
                success && PatchState.PATCHING == state
            }
    }

    private object ListToTrue : (List<Boolean>) -> Boolean {
        override fun invoke(it: List<Boolean>): Boolean =
            true
    }

    /**
     * A page's verify response does not affect the result. Only an error from writePageAndVerify
     * fails the block.
     */
    private object ReduceToTrue : (Boolean, BufferResponseType) -> Boolean {
        override fun invoke(previous: Boolean, response: BufferResponseType) =
            true
    }

    private object ReduceBytesToTrue: (Boolean, ByteArray) -> Boolean {
        override fun invoke(previous: Boolean, bytes: ByteArray): Boolean =
            true
    }

    companion object {
        /**
         * Used only to prefix the log message in upgradeFullWithLog.
         */
        private const val TAG = "FullFirmwareUpgrade"
    }

}
