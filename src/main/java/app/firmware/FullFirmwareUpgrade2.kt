/*
 * Runs a full firmware upgrade over a BLE connection as one chain of RxJava Singles: enable the
 * bootloader, read the device state, write every block, check the bootloader is ready, then
 * release it. If the device reports patching state, the image must be valid before any write
 * starts. The firmware is split into blocks and each block into chunks. Each chunk's hash is
 * verified, and on a mismatch its segments are rewritten and checked again, with one retry counter
 * shared by all chunks. Progress counters in upgradeProgress are updated as writes finish, and
 * prepareFirmware is the entry point.
 */
package app.firmware

import app.ble.command.CommandChannel
import app.firmware3.FirmwareChunker
import com.welvatec.elviepump.libraries.bluetooth.pump.errors.FatalFirmwareError
import com.welvatec.elviepump.libraries.bluetooth.pump.firmware.IncorrectFirmwareData
import timber.log.Timber
import firmware.ble.BootloaderClient
import firmware.models.DefaultFirmwareData
import firmware.models.FirmwareData
import firmwareinfo.FirmwareUpdateInfo
import firmwareinfo.MessageChecks
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import io.reactivex.Single
import pump.flash.BufferResponseType
import pump.response2.PatchState
import com.polidea.rxandroidble2.RxBleConnection

/**
 * Performs a full firmware update.
 * - If the pump reports the patching state, it is switched to full state before the firmware is written.
 * - Every page is verified by its hash and written again on a hash mismatch.
 */
class FullFirmwareUpgrade2(
    private val firmwareNotification: CommandChannel,
    private val firmwareRequestsService: BootloaderClient = BootloaderClient(firmwareNotification),
    private val firmwareDataManipulator: FirmwareChunker = FirmwareChunker()
) : PatchingStateSource {

    /**
     * Retries after a hash mismatch; reset once a page is written successfully.
     */
    private var failedAttempts = 0

    /**
     * Track the firmware upgrades taking place.
     */
    private val upgradeProgress = FirmwareUpdateInfo()
    /**
     * Receives the same mutable upgradeProgress instance after every finished chunk, so each
     * emission reflects the counters at that moment.
     */
    private val responseSubject: PublishSubject<FirmwareUpdateInfo> = PublishSubject.create()

    /**
     * Enables the bootloader, writes the firmware and releases the bootloader again.
     */
    private fun performFullUpgrade(
        rxBleConnection: RxBleConnection,
        firmware: ByteArray
    ): Single<Boolean> {

        MessageChecks.checkMessage("FullFirmwareUpgrade executing default firmware upgrade")

        // Each step subscribes only after the previous one succeeds. An error at any step skips
        // releaseBootloader and reaches the caller of prepareFirmware.
        return firmwareNotification.enableBootloader(rxBleConnection)
            .flatMap { upgradeIfPatching(rxBleConnection, firmware) }
            .flatMap { firmwareRequestsService.checkBootloaderReady(rxBleConnection) }
            .flatMap { firmwareNotification.releaseBootloader(rxBleConnection) }
            .map { true }
    }

    private fun upgradeIfPatching(rxBleConnection: RxBleConnection, firmware: ByteArray): Single<Boolean> {

        // True leads to an image validity check before writing. False writes directly.
        return checkPatchingState(rxBleConnection)
            .flatMap { patchingState ->
                if (patchingState) switchToFullState(rxBleConnection, firmware)
                else checkAppAndWrite(rxBleConnection, firmware)
            }
    }

    private fun switchToFullState(
        rxBleConnection: RxBleConnection,
        firmware: ByteArray
    ): Single<Boolean> {
        // An invalid image ends the chain with an Error before any block is written.
        return firmwareRequestsService.checkImageValid(rxBleConnection)
            .flatMap { valid ->
                if (valid) checkAppAndWrite(rxBleConnection, firmware)
                else Single.error(Error("Pump cannot be switch to full state"))
            }
    }

    private fun checkPatchingState(rxBleConnection: RxBleConnection): Single<Boolean> {
        // Only a successful read with state PATCHING counts. A read whose success flag is false
        // yields false, so the non-patching path is taken.
        return firmwareRequestsService.readDeviceInfo(rxBleConnection)
            .map { patchGetStateResponse ->
                patchGetStateResponse.success && patchGetStateResponse.state == PatchState.PATCHING
            }
    }

    private fun checkAppAndWrite(rxBleConnection: RxBleConnection, firmware: ByteArray): Single<Boolean> {
        // The boolean from checkAppValid does not decide whether to write. Only an error from it
        // stops the chain before the firmware is split and written.
        return firmwareRequestsService.checkAppValid(rxBleConnection)
            .flatMap { writeBatch(firmwareDataManipulator.splitFirmware(firmware), rxBleConnection) }
    }

    private fun writeBatch(
        firmwareBlocks: List<ByteArray>,
        rxBleConnection: RxBleConnection
    ): Single<Boolean> {

        val writeSingles = createWriteSingles(firmwareBlocks, rxBleConnection)
        // This counter is assigned rather than added to. For example, 3 blocks set it to 3, while
        // chunk counts accumulate in queuedWritePageRequests.
        upgradeProgress.queuedWriteBlockRequests = writeSingles.size

        // concatMapSingle subscribes the block Singles one at a time in list order. toList
        // completes only when every block succeeds, and the first error ends the whole write.
        return Observable.fromIterable(writeSingles)
            .concatMapSingle { it }
            .doOnNext { upgradeProgress.finishedWriteBlockRequests += 1 }
            .doOnError { e -> Timber.d("Error while performing write block: $e") }
            .toList()
            .map { true }
    }

    private fun writeChunks(
        pageIndex: Int,
        blocks: List<ByteArray>,
        rxBleConnection: RxBleConnection
    ): Single<Boolean> {
        // Chunks within a block run sequentially in the same way, and each finished chunk
        // publishes progress.
        return Observable.fromIterable(createOffsetWriteSingles(pageIndex, blocks, rxBleConnection))
            .concatMapSingle { it }
            .doOnNext {
                upgradeProgress.finishedWritePageRequests += 1
                responseSubject.onNext(upgradeProgress)
            }
            .toList()
            .map { true }
    }

    private fun createWriteSingles(
        firmwareBlocks: List<ByteArray>,
        rxBleConnection: RxBleConnection
    ): MutableList<Single<Boolean>> {

        val writeOpSingles: MutableList<Single<Boolean>> = mutableListOf()
        // The position of a block in the list is used as its page index for the status request and
        // for chunk addressing.
        firmwareBlocks.forEachIndexed { blockIndex, block ->
            writeOpSingles.add(writePacket(block, blockIndex, rxBleConnection))
        }
        return writeOpSingles
    }

    private fun writePacket(
        block: ByteArray,
        blockIndex: Int,
        rxBleConnection: RxBleConnection
    ): Single<Boolean> {
        // The page status value is not inspected. It only has to succeed before the block's chunks
        // are split and written.
        return firmwareRequestsService.requestPageStatus(rxBleConnection, blockIndex)
            .flatMap { firmwareDataManipulator.splitBlock(block).let { writeChunks(blockIndex, it, rxBleConnection) } }
    }

    private fun createOffsetWriteSingles(
        pageIndex: Int,
        packetChunks: List<ByteArray>,
        rxBleConnection: RxBleConnection
    ): MutableList<Single<Boolean>> {

        val chunkWriteSingles: MutableList<Single<Boolean>> = mutableListOf()
        // toPageIndex combines the chunk position and the block index into the index used for hash
        // verification.
        packetChunks.forEachIndexed { index, packet ->
            chunkWriteSingles.add(
                writePacketWithRetry(
                    firmwareDataManipulator.toPageIndex(index, pageIndex),
                    packet,
                    rxBleConnection
                )
            )
        }
        // This count accumulates across blocks. It grows only when a block's chunk Singles are
        // built, which happens after its page status reply.
        upgradeProgress.queuedWritePageRequests += chunkWriteSingles.size
        return chunkWriteSingles
    }

    private fun writePacketWithRetry(pageIndex: Int, packet: ByteArray, rxBleConnection: RxBleConnection): Single<Boolean> {
        // The device compares the hash of the whole chunk with its stored data. The chunk's
        // segments are split ahead of time so they are ready if a rewrite is needed.
        return firmwareRequestsService.verifyPageHash(rxBleConnection, pageIndex, firmwareDataManipulator.hashPage(packet))
            .flatMap { handleResponse(it, rxBleConnection, firmwareDataManipulator.splitPage(packet).toMutableList(), pageIndex, packet) }
    }

    private fun writeAllPackets(rxBleConnection: RxBleConnection, packets: MutableList<ByteArray>) {
        // Each segment's offset comes from its index and size. The Single returned by writeSegment
        // is not combined into any returned chain.
        packets.forEachIndexed() { index, packet ->
            firmwareRequestsService.writeSegment(
                rxBleConnection,
                packet.size,
                firmwareDataManipulator.segmentOffset(index, packet.size),
                packet
            )
        }
    }

    private fun retryOrFail(
        rxBleConnection: RxBleConnection,
        packets: MutableList<ByteArray>,
        pageIndex: Int,
        packet: ByteArray
    ): Single<Boolean> {
        // failedAttempts is reset only on SUCCESS, so retries count across chunks. For four
        // mismatches in a row on one chunk, the counter goes 0→1→2→3, and the fourth mismatch
        // fails. That is four hash checks and three rewrites.
        return if (failedAttempts < 3) {
            failedAttempts++
            upgradeProgress.queuedWriteSegmentRequests += packets.size
            upgradeProgress.overallPageRequestRetries += 1
            writeAllPackets(rxBleConnection, packets)
            // This recursion sends a fresh hash verification for the same chunk after the rewrite
            // is issued.
            writePacketWithRetry(pageIndex, packet, rxBleConnection)
        } else {
            // The error carries the progress counters gathered so far.
            Single.error(FatalFirmwareError(upgradeProgress))
        }
    }

    private fun handleResponse(
        response: BufferResponseType,
        rxBleConnection: RxBleConnection,
        packets: MutableList<ByteArray>,
        pageIndex: Int,
        packet: ByteArray
    ): Single<Boolean> {
        // Only HASH_MISMATCH is retried. Any other non-success response fails immediately.
        return when (response) {
            BufferResponseType.SUCCESS -> {
                failedAttempts = 0
                Single.just(true)
            }
            BufferResponseType.HASH_MISMATCH -> retryOrFail(rxBleConnection, packets, pageIndex, packet)
            else -> Single.error(FatalFirmwareError(upgradeProgress))
        }
    }

    override fun prepareFirmware(
        rxBleConnection: RxBleConnection,
        firmwareData: FirmwareData
    ): Single<Boolean> {
        // Any other FirmwareData type is rejected before any BLE traffic is sent.
        if (firmwareData is DefaultFirmwareData) {
            return performFullUpgrade(rxBleConnection, firmwareData.data).map { true }
        } else {
            return Single.error(IncorrectFirmwareData("full foreground"))
        }
    }

    companion object
}
