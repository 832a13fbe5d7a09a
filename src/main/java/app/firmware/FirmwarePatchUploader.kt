/*
 * Uploads a firmware patch's index chunks over a BLE connection, emitting true once every chunk is
 * written or false when the device reports patching was not initialized. uploadFirmwarePatch
 * chooses the path: a patch flagged isPatched goes straight to uploadIndexChunks, otherwise
 * verifyAndPatch first reads the status using the file size. Chunks are sent strictly one after
 * another, and uploadSingleChunk decides for each index whether the write waits for a response.
 */
package app.firmware

import com.polidea.rxandroidble2.RxBleConnection
import firmware.ble.PatchWriter
import firmware.models.IndexData
import firmware.models.PatchData
import firmwareinfo.MessageChecks
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single

class FirmwarePatchUploader {

    fun uploadFirmwarePatch(
        bleConnection: RxBleConnection,
        patchData: PatchData,
        firmwareRequestsService: PatchWriter
    ): Single<Boolean> {

        return Single.fromCallable { patchData.isPatched }
            .flatMap { isPartialPatching ->
                if (isPartialPatching) {
                    uploadIndexChunks(
                        bleConnection, patchData.indexDataList, firmwareRequestsService
                    ).andThen(Single.just(true))
                } else {
                    verifyAndPatch(
                        firmwareRequestsService, bleConnection, patchData
                    )
                }
            }
    }

    private fun verifyAndPatch(
        patchWriter: PatchWriter,
        bleConnection: RxBleConnection,
        patchData: PatchData
    ): Single<Boolean> {
        // A false status ends the chain with false before any chunk is written, while an error
        // from readStatus becomes the Single's error.
        return patchWriter.readStatus(
            bleConnection, patchData.fileSize
        ).flatMap { patchingInitialized ->
            if (patchingInitialized)
                uploadIndexChunks(
                    bleConnection, patchData.indexDataList, patchWriter
                ).andThen(Single.just(true))
            else
                Single.just(false)
        }
    }

    /**
     * concatMapCompletable starts each chunk's write only after the previous one completes, so
     * chunks keep list order and the first failing write ends the whole upload with that error; an
     * empty list completes at once.
     */
    private fun uploadIndexChunks(
        bleConnection: RxBleConnection,
        indexDataList: List<IndexData>,
        patchWriter: PatchWriter
    ): Completable =
        Single.fromCallable { indexDataList }
            .flattenAsObservable { it }
            .concatMapCompletable { indexData ->
                uploadSingleChunk(
                    indexData,
                    patchWriter,
                    bleConnection,
                    indexDataList.size
                )
            }

    private fun uploadSingleChunk(
        indexData: IndexData,
        patchWriter: PatchWriter,
        bleConnection: RxBleConnection,
        totalCount: Int
    ): CompletableSource {
        val index = indexData.index
        val bytes = indexData.data

        // Logs progress only for indices that are multiples of 100, including 0, and for an index
        // equal to the list size.
        if (index % 100 == 0 || index == totalCount) {
            MessageChecks.checkMessage("FirmwarePatchUploader sending data, index: $index of $totalCount")
        }

        // For example, indices 4 and 9 give (4+1)%5 and (9+1)%5 equal to 0, so they wait for the
        // write response, whose value is dropped; all other indices use the no-response write.
        return if (index.isChunkBoundary())
            patchWriter.writePatchChunk(bleConnection, index, bytes).ignoreElement()
        else
            patchWriter.writePatchChunkNoResponse(bleConnection, index, bytes)
    }

    // Every fifth chunk is written with a response
    private fun Int.isChunkBoundary() = (this + 1) % 5 == 0

    companion object
}
