/*
 * Holds one decoded configuration packet: a header byte split into status, size and a continuation
 * flag, plus the remaining payload bytes, with equality based on the array contents.
 */
package pump.packet

import app.bluetooth.util.extractBits

class ConfigurationData(
    val configurationId: Int,
    val status: Int,
    val size: Int,
    val loadMore: Boolean,
    val partialData: ByteArray,
) {

    companion object ConfigurationDataFactory {

        /**
         * configurationId is not read from the bytes; the caller supplies it as extras. An empty
         * array throws on byteArray[0].
         */
        fun parse(byteArray: ByteArray, extras: Int): ConfigurationData {
            val status = byteArray[0].extractBits(1, 1)
            val size = byteArray[0].extractBits(5, 2)
            // loadMore is true when the extracted bit is 0, so it is the inverse of the raw flag.
            val loadMore = byteArray[0].extractBits(1, 7) == 0
            // The payload keeps every byte after the header, whatever the decoded size says.
            return ConfigurationData(extras, status, size, loadMore, byteArray.sliceArray(1 until byteArray.size))
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ConfigurationData

        if (configurationId != other.configurationId) return false
        if (status != other.status) return false
        if (size != other.size) return false
        if (loadMore != other.loadMore) return false
        return partialData.contentEquals(other.partialData)
    }

    override fun hashCode(): Int {
        var result = configurationId
        result = 31 * result + status
        result = 31 * result + size
        result = 31 * result + loadMore.hashCode()
        result = 31 * result + partialData.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "ConfigurationData(configurationId=$configurationId, status=$status, size=$size, loadMore=$loadMore, partialData=${partialData.contentToString()})"
    }
}
