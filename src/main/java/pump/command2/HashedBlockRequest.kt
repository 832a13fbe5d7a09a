/*
 * Builds a hashed block request whose serialize call writes a fixed leading byte of 2, then the
 * index, block type code, size, extra value and hash type code, each at a fixed width.
 */
package pump.command2

import app.pump.model.CharacteristicGroup
import app.bluetooth.util.ValueCodec

/**
 * Creates a request for a hashed block.
 */
class HashedBlockRequest(
    private val index: Int,
    private val blockType: CharacteristicGroup,
    private val size: Int = 0,
    private val extra: Int = 0,
    private val hashType: HashType = HashType.MD5
) {
    enum class HashType(val code: Int) {
        MD5(0);
    }

    fun serialize(): ByteArray {
        val size = ValueCodec.encode(2, ValueCodec.IntFormat.FORMAT_UINT8)

        val index = ValueCodec.encode(index, ValueCodec.IntFormat.FORMAT_UINT16)
        val type = ValueCodec.encode(blockType.code, ValueCodec.IntFormat.FORMAT_UINT8)

        // this.size is needed here because the local size above holds the leading byte.
        val size2 = ValueCodec.encode(this.size, ValueCodec.IntFormat.FORMAT_UINT32)
        val extra = ValueCodec.encode(extra, ValueCodec.IntFormat.FORMAT_UINT32)
        val hashType = ValueCodec.encode(hashType.code, ValueCodec.IntFormat.FORMAT_UINT8)

        // Widths are 1, 2, 1, 4, 4 and 1 bytes, giving 13 bytes.
        return size + index + type + size2 + extra + hashType
    }

    companion object
}
