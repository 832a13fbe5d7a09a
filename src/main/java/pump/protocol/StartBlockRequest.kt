/*
 * Encodes the START_BLOCK command byte followed by blockNumber as a FORMAT_UINT32 value; as a data
 * class, two requests with equal block numbers are equal.
 */
package pump.protocol

import app.bluetooth.util.ValueCodec
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT32
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT8

data class StartBlockRequest(
    private val blockNumber: Int
) {
    private val command: Int = PumpCommand.START_BLOCK.code

    fun toBytes(): ByteArray =
        with(ValueCodec) {
            encode(command, FORMAT_UINT8) +
                encode(blockNumber, FORMAT_UINT32)
        }
}
