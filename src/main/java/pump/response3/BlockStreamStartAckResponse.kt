/*
 * Decodes the status byte that acknowledges a block stream start into two validity flags, one for
 * the block and one for the offset.
 */
package pump.response3

import app.bluetooth.util.ValueCodec
import com.welvatec.elviepump.libraries.bluetooth.core.errors.DeserializationException

data class BlockStreamStartAckResponse(
    val response: ByteArray,
    val validBlock: Boolean,
    val validOffset: Boolean
) : PrioritizedResponse() {

    /**
     * A fixed priority of -1 sorts this before any response with a non-negative priority. isValid
     * is false for every instance.
     */
    override val priority: Int
        get() = -1
    override val isValid: Boolean
        get() = false

    /**
     * The arrays are compared by content, because a data class's generated equality would compare
     * ByteArray references.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BlockStreamStartAckResponse

        if (!response.contentEquals(other.response)) return false
        if (validBlock != other.validBlock) return false
        return validOffset == other.validOffset
    }

    override fun hashCode(): Int {
        var result = response.contentHashCode()
        result = 31 * result + validBlock.hashCode()
        result = 31 * result + validOffset.hashCode()
        return result
    }

    companion object {

        /**
         * The size test runs first, so response[0] is never read from an empty array, and it
         * throws before any flag is decoded.
         */
        @Throws(DeserializationException::class)
        fun parse(response: ByteArray): BlockStreamStartAckResponse {

            // The response must not be empty and bits 1-5 of its first byte must be clear
            if (response.size == 0 || ValueCodec.extractBits(
                    response[0],
                    1..5
                ) != 0
            ) {
                throw DeserializationException("BlockStreamStartAckResponse deserialization")
            }

            // A zero bit means valid: bitAt index 0 gives validBlock and index 6 gives
            // validOffset. Bytes after the first are kept in response but never read.
            val validBlock = ValueCodec.bitAt(response[0], 0x0) == 0
            val validOffset = ValueCodec.bitAt(response[0], 0x06) == 0

            return BlockStreamStartAckResponse(response, validBlock, validOffset)
        }
    }
}
