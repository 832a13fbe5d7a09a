/*
 * Encodes the reset request as one FORMAT_UINT8 command byte and nothing else.
 */
package pump.protocol

import app.bluetooth.util.ValueCodec

object ResetRequest {
    private val command: Int = PumpCommand.RESET.code

    fun toBytes(): ByteArray =
        ValueCodec.encode(command, ValueCodec.IntFormat.FORMAT_UINT8)
}
