/*
 * Encodes the PATCH_INIT command byte followed by patchSize as a FORMAT_UINT32 value; this class
 * makes no range check on the size.
 */
package pump.protocol

import app.bluetooth.util.ValueCodec
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT32
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT8

data class PatchInitRequest(
    private val patchSize: Int
) {
    private val command: Int = PumpCommand.PATCH_INIT.code

    fun toBytes(): ByteArray =
        with(ValueCodec) {
            encode(command, FORMAT_UINT8) +
                encode(patchSize, FORMAT_UINT32)
        }
}
