/*
 * Finds how many leading fixed-size blocks of a bundled firmware image match what the pump reports
 * for the same byte range. For each candidate block count, binarySearch compares the string from
 * fetchPairingCode with the hex MD5 of the same local prefix. Each search step is chained with
 * flatMap, so the pump requests run one after another inside a single Single<Int>.
 */
package app.firmware2

import app.bluetooth.util.md5
import app.bluetooth.util.ValueCodec.Companion.toHexString
import app.pump2.PumpApi
import com.welvatec.elviepump.data.domain.model.MacAddress
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import timber.log.Timber

class FirmwareHashSearch(
    private val pumpBluetoothManager: PumpApi
) {

    fun searchFirmwareBlocks(
        firmwareData: ByteArray,
        macAddress: MacAddress,
        firmwareBlockSize: Int = 4096
    ): Single<Int> {
        return Single.fromCallable {
            Timber.d("getBlockNumber()")
            // Integer division drops a trailing partial block: 10,000 bytes with 4096-byte blocks
            // gives 2. A block size of 0 throws here, and the returned Single then fails.
            val blockNumber = firmwareData.count() / firmwareBlockSize
            blockNumber
        }.flatMap { blockNumber ->
            binarySearch(
                1,
                blockNumber,
                firmwareData,
                firmwareBlockSize,
                macAddress
            )
        }
    }

    private fun binarySearch(
        left: Int,
        right: Int,
        firmwareData: ByteArray,
        firmwareBlockSize: Int,
        macAddress: MacAddress
    ): Single<Int> {

        Timber.d("------------------------")
        Timber.d("binarySearch: left: $left right: $right")

        if (right >= left) {
            // Written as left plus half the gap, so left + right is never formed. For 5 blocks:
            // mid 3 matches, so search 4..5; mid 4 differs, so search 4..3; that range is empty
            // and 3 is returned.
            val mid = left + (right - left) / 2
            Timber.d("calculated mid: $mid")
            val firstPartOfBufferedImage = hashBufferedImagePart(mid, firmwareBlockSize, macAddress)
            val firstPartOfBundledFirmware = hashBundledFirmwarePart(mid, firmwareData, firmwareBlockSize)
            return Single.zip(
                firstPartOfBufferedImage,
                firstPartOfBundledFirmware,
                BiFunction<String, String, Boolean> { hashOfPartOfBufferedImage, hashOfPartOfBundledFirmware ->
                    hashOfPartOfBufferedImage == hashOfPartOfBundledFirmware
                }).flatMap { isPartOfImageSame ->
                // Matching hashes mean both images are identical up to mid, so continue in the upper half
                if (isPartOfImageSame)
                    binarySearch(mid + 1, right, firmwareData, firmwareBlockSize, macAddress)
                else binarySearch(left, mid - 1, firmwareData, firmwareBlockSize, macAddress)
            }
        }
        // When the range is empty, right is the last block count that matched. It is 0 when the
        // first block already differs or the firmware is shorter than one block, and in the second
        // case the pump is never queried.
        Timber.d("found: $right")
        return Single.just(right)
    }

    private fun hashBufferedImagePart(index: Int, firmwareBlockSize: Int, macAddress: MacAddress): Single<String> {
        return Single.fromCallable {
            index * firmwareBlockSize
        }.flatMap { numberOfBytesToHash ->
            pumpBluetoothManager.fetchPairingCode(
                macAddress,
                0,
                numberOfBytesToHash
            )
        }
    }

    private fun hashBundledFirmwarePart(index: Int, firmwareData: ByteArray, firmwareBlockSize: Int): Single<String> {
        return Single.fromCallable {
            toHexString(
                firmwareData
                    .sliceArray(0 until index * firmwareBlockSize)
                    .md5()
            )
        }
    }
}
