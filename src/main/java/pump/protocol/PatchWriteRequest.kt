/*
 * Encodes one chunk of patch data: the command byte, with its high bit set on the final chunk,
 * then the chunk index as FORMAT_UINT16, then the raw chunk bytes.
 */
package pump.protocol

import kotlin.experimental.or
import app.bluetooth.util.ValueCodec
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT16
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT8
import com.welvatec.elviepump.libraries.bluetooth.core.errors.WrongByteArraySizeException

class PatchWriteRequest(
    private val chunkIndex: Int,
    private val patchChunkData: ByteArray,
    private val lastChunk: Boolean = false
) {
    private val command: Int = PumpCommand.PATCH_WRITE.code

    fun toBytes(): ByteArray =
        if (patchChunkData.size <= 17) {
            with(ValueCodec) {
                encode(command, FORMAT_UINT8).apply {
                    // The high bit of the command byte marks the final chunk
                    if (lastChunk) {
                        // PATCH_WRITE is 0x09, so the final chunk sends 0x89; this changes the
                        // newly encoded array in place before it is joined to the rest.
                        this[0] = this[0] or 0x80.toByte()
                    }
                } + encode(chunkIndex, FORMAT_UINT16) +
                    patchChunkData
            }
        } else {
            throw WrongByteArraySizeException("Maximum data size $MAX_DATA_SIZE exceeded")
        }

    companion object {
        private const val MAX_DATA_SIZE = 17
    }
}
