/*
 * Reads a patch asset and splits it into indexed chunks for sending to a pump over Bluetooth.
 * sendPatch first gets the pump's patch state. PatchDataHandler then picks either a full transfer
 * from chunk 0 or a resumed one. Resuming needs the pump's chunk index and data hash, and the MD5
 * of the bytes before that index must match the hash.
 */
package app.firmware6

import app.firmware5.FirmwareReader
import app.pump2.PumpApi
import app.firmware2.chunked
import app.bluetooth.util.md5
import app.bluetooth.util.toHexString
import com.welvatec.elviepump.data.domain.model.MacAddress
import firmware.models.IndexData
import firmware.models.PatchData
import io.reactivex.Single
import pump.response2.PatchStateResponse

class PumpPatchTransfer(
    private val pumpBluetoothManager: PumpApi,
    private val firmwareFileReader: FirmwareReader
) {

    // Resumes from the pump's chunk index when the already sent part of the patch matches its hash
    internal fun createTransfer(patchGetStateResponse: PatchStateResponse, data: ByteArray, chunkSize: Int): PatchData {
        val patchChunkIndex = patchGetStateResponse.patchChunkIndex
        val patchDataHash = patchGetStateResponse.patchDataHash

        // Without both values there is nothing to check progress against, so the whole patch is
        // sent.
        return if (patchChunkIndex == null || patchDataHash == null) {
            buildRawTransfer(data, chunkSize)
        } else {
            // For example, chunk index 3 with chunk size 128 gives 384, so the first 384 bytes are
            // hashed.
            val startIndex = patchChunkIndex * chunkSize
            // The size check runs first, because sliceArray would throw on a range past the end of
            // the data.
            if (startIndex <= data.size && isPatchApplied(data, startIndex, patchDataHash)) {
                buildPatchedTransfer(data, startIndex, patchChunkIndex, chunkSize)
            } else {
                buildRawTransfer(data, chunkSize)
            }
        }
    }

    /**
     * Hashes the bytes before length as MD5 and compares the hex string with the pump's hash.
     */
    private fun isPatchApplied(data: ByteArray, length: Int, hash: String) =
        data.sliceArray(0 until length).md5().toHexString() == hash

    /**
     * Chunk indices carry on from the pump's index, so a resume at 3 numbers its chunks 3, 4 and
     * so on. fileSize stays the full data length.
     */
    private fun buildPatchedTransfer(
        data: ByteArray, startIndex: Int, patchChunkIndex: Int, chunkSize: Int
    ) = PatchData(
        isPatched = true, fileSize = data.size,
        indexDataList = data.sliceArray(startIndex until data.size)
            .chunked(chunkSize)
            .mapIndexed { index, indexData -> IndexData(patchChunkIndex + index, indexData) }
    )

    /**
     * Every chunk is numbered from 0 and marked as not patched.
     */
    internal fun buildRawTransfer(data: ByteArray, chunkSize: Int) =
        PatchData(
            isPatched = false, fileSize = data.size,
            indexDataList = data.chunked(chunkSize).mapIndexed { index, indexData ->
                IndexData(index, indexData)
            }
        )

    /**
     * fromCallable delays reading the asset until subscription. If the read fails, the error is
     * delivered downstream rather than thrown here.
     */
    fun sendPatch(patchFile: String, macAddress: MacAddress, chunkSize: Int) =
        pumpBluetoothManager.observeDeviceInfo(macAddress).flatMap { patchGetStateResponse ->
            Single.fromCallable {
                firmwareFileReader.readAsset(patchFile)
            }.map(
                PatchDataHandler(patchGetStateResponse, this@PumpPatchTransfer, chunkSize)
            )
        }
}
