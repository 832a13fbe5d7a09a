/*
 * Decodes a block stream frame, which has three parts. A header byte holds the data length and the
 * end-of-block flag, bytes 1 to 4 hold an unsigned 32-bit offset, and the block data follows.
 * Responses order by offset through PrioritizedResponse, and isValid reports the end-of-block
 * flag.
 */
package pump.response3

import app.bluetooth.util.ValueCodec
import com.welvatec.elviepump.libraries.bluetooth.core.errors.DeserializationException

data class BlockStreamStartResponse(
    val response: ByteArray,
    val endOfBlock: Boolean,
    val offsetValue: Int,
    val blockData: ByteArray
) : PrioritizedResponse() {

    /**
     * Using the offset as priority makes a sort put frames in offset order.
     */
    override val priority: Int
        get() = offsetValue

    override val isValid: Boolean
        get() = endOfBlock

    /**
     * Both arrays are compared by content, matching the contentHashCode used in hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BlockStreamStartResponse

        if (!response.contentEquals(other.response)) return false
        if (endOfBlock != other.endOfBlock) return false
        if (offsetValue != other.offsetValue) return false
        if (!blockData.contentEquals(other.blockData)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = response.contentHashCode()
        result = 31 * result + endOfBlock.hashCode()
        result = 31 * result + offsetValue
        result = 31 * result + blockData.contentHashCode()
        return result
    }

    companion object {
        fun parse(response: ByteArray): BlockStreamStartResponse {
            // This first check only guarantees the 5-byte header; whether the data fits is checked
            // once length is known.
            if (response.size < 0x05) {
                throw DeserializationException("BlockStreamStartResponse")
            }

            val length = ValueCodec.extractBits(response[0], 1..5)
            val endOfBlock = ValueCodec.extractBits(
                response[0],
                6..6
            ) == 1
            // sliceArray copies bytes 1 to 4, so the offset is read from position 0 of that copy.
            val offsetValue: Int = ValueCodec.readValue(
                response.sliceArray(1..4),
                ValueCodec.IntFormat.FORMAT_UINT32,
                0
            )

            // For example, a length of 3 needs at least 8 bytes and takes bytes 5 to 7; any
            // further trailing bytes are ignored.
            if (response.size < 5 + length) {
                throw DeserializationException("BlockStreamStartResponse")
            }

            // With a length of 0 the range 5..4 is empty, so blockData is an empty array.
            val blockData = response.sliceArray(5..4 + length)

            return BlockStreamStartResponse(response, endOfBlock, offsetValue, blockData)
        }
    }
}
