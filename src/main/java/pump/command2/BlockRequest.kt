/*
 * Builds a block request whose serialize call encodes the index, address, block type code, offset
 * and length, in that order, into one byte array, so the receiver relies on field order and width.
 */
package pump.command2

import app.pump.model.CharacteristicGroup
import app.bluetooth.util.ValueCodec

/**
 * Creates a request for a block of data.
 */
class BlockRequest(
    private val index: Int = 4,
    private val address: Int,
    private val blockType: CharacteristicGroup,
    private val offset: Int,
    private val length: Int
) {
    fun serialize(): ByteArray {
        val index = ValueCodec.encode(index, ValueCodec.IntFormat.FORMAT_UINT8)
        val address = ValueCodec.encode(address, ValueCodec.IntFormat.FORMAT_UINT16)
        val type = ValueCodec.encode(blockType.code, ValueCodec.IntFormat.FORMAT_UINT8)
        val offset = ValueCodec.encode(offset, ValueCodec.IntFormat.FORMAT_UINT32)
        val length = ValueCodec.encode(length, ValueCodec.IntFormat.FORMAT_UINT32)
        // Widths are 1, 2, 1, 4 and 4 bytes, so the request is 12 bytes long.
        return index + address + type + offset + length
    }
}
