/*
 * Turns the raw patch bytes into PatchData by asking PumpPatchTransfer for one of two plans. It
 * can resume from the pump's reported state, or send the whole patch from the start.
 */
package app.firmware6

import firmware.models.PatchData
import pump.response2.PatchState
import pump.response2.PatchStateResponse

internal class PatchDataHandler (
    private val patchGetStateResponse: PatchStateResponse,
    private val pumpPatchTransfer: PumpPatchTransfer,
    private val chunkSize: Int
) : (ByteArray) -> PatchData {

    override fun invoke(patchData: ByteArray) =
        when {
            // Resuming is tried only when the response succeeded and the pump reports PATCHING.
            // createTransfer may still fall back to a raw transfer.
            patchGetStateResponse.success && patchGetStateResponse.state == PatchState.PATCHING ->
                pumpPatchTransfer.createTransfer(patchGetStateResponse = patchGetStateResponse, data = patchData, chunkSize = chunkSize)
            else -> pumpPatchTransfer.buildRawTransfer(data = patchData, chunkSize = chunkSize)
        }
}
