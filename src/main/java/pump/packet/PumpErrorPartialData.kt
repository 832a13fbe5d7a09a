/*
 * Decodes one chunk of a pump error transfer: a header byte carrying status, a byte count and an
 * inverted continuation bit, with the count selecting which following bytes become dataBytes.
 */
package pump.packet

import app.bluetooth.util.ValueCodec
import com.welvatec.elviepump.libraries.bluetooth.core.errors.DeserializationException

class PumpErrorPartialData(
        val status: Int,
        val numberOfBytesRead: Int,
        val loadMore: Boolean,
        var dataBytes: List<Byte>
) {

    companion object PumpErrorPartialDataFactory {
        private val sizeRange = 1..5
        @Throws(DeserializationException::class)
        fun parse(byteArray: ByteArray): PumpErrorPartialData {
            val status = ValueCodec.bitAt(byteArray[0], 0)
            val numberOfBytesRead = ValueCodec.extractBits(byteArray[0], sizeRange)
            val loadMore = ValueCodec.bitAt(byteArray[0], 6) == 0
            // The subList skips the header, so a count of 3 takes bytes 1 to 3. A packet shorter
            // than count plus one throws IndexOutOfBoundsException, not DeserializationException.
            return PumpErrorPartialData(status, numberOfBytesRead, loadMore, byteArray.toList().subList(1, numberOfBytesRead + 1))
        }
    }

    /**
     * A chunk is complete only when it carries no bytes and requests no more data, so any chunk
     * with bytes is never complete on its own.
     */
    val isComplete: Boolean
        get() = numberOfBytesRead == 0 && !loadMore

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PumpErrorPartialData) return false

        if (status != other.status) return false
        if (numberOfBytesRead != other.numberOfBytesRead) return false
        if (loadMore != other.loadMore) return false
        if (dataBytes != other.dataBytes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + numberOfBytesRead.hashCode()
        result = 31 * result + loadMore.hashCode()
        result = 31 * result + dataBytes.hashCode()
        return result
    }

    override fun toString(): String {
        return "PumpErrorPartialData(status=$status, numberOfBytesRead=$numberOfBytesRead, loadMore=$loadMore, dataBytes=$dataBytes)"
    }
}
