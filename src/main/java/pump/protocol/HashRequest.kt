/*
 * Encodes a hash request as the command byte, then the start address and the byte count as
 * FORMAT_UINT32 values, then the hash type's byte, in that order.
 */
package pump.protocol

import app.bluetooth.util.ValueCodec
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT32
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT8

data class HashRequest(
    private val byteAddress: Int,
    private val numberOfBytes: Int,
    private val hashType: HashType = HashType.MD5
) {
    private val command: Int = PumpCommand.HASH.code

    /**
     * The order of the concatenation below is the order of the fields in the request.
     */
    fun toBytes(): ByteArray =
        with(ValueCodec) {
            encode(command, FORMAT_UINT8) +
                encode(byteAddress, FORMAT_UINT32) +
                encode(numberOfBytes, FORMAT_UINT32) +
                hashType.toBytes()
        }
}
