/*
 * Encodes a jump request as the JUMP command byte followed by a fixed four-value pattern, with
 * each value encoded as FORMAT_UINT8.
 */
package pump.protocol

import app.bluetooth.util.ValueCodec

object JumpRequest {
    private val command: Int = PumpCommand.JUMP.code

    private val jumpPattern = listOf<Int>(0xAA, 0xBB, 0xCC, 0xDD)

    fun toBytes(): ByteArray =
        ValueCodec.encode(command, ValueCodec.IntFormat.FORMAT_UINT8) +
            ValueCodec.encodeList(jumpPattern, ValueCodec.IntFormat.FORMAT_UINT8)
}
