/*
 * Encodes the patch-abort request as a single FORMAT_UINT8 command byte with no payload.
 */
package pump.protocol

import app.bluetooth.util.ValueCodec

object PatchAbortRequest {
    private val command: Int = PumpCommand.PATCH_ABORT.code

    fun toBytes(): ByteArray =
        ValueCodec.encode(command, ValueCodec.IntFormat.FORMAT_UINT8)
}
