/*
 * Encodes the patch state query as one FORMAT_UINT8 command byte with nothing after it.
 */
package pump.protocol

import app.bluetooth.util.ValueCodec

object PatchGetStateRequest {
    private val command: Int = PumpCommand.PATCH_GET_STATE.code

    fun toBytes(): ByteArray =
        ValueCodec.encode(command, ValueCodec.IntFormat.FORMAT_UINT8)
}
