/*
 * Holds one slice of a page: its position, byte count, byte offset and the bytes themselves.
 */
package app.firmware3

data class Segment(
    val index: Int,
    val length: Int,
    val offset: Int,
    val data: ByteArray
) {
    /**
     * All four fields must match, with data compared by content rather than by array reference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Segment

        if (index != other.index) return false
        if (length != other.length) return false
        if (offset != other.offset) return false
        if (!data.contentEquals(other.data)) return false

        return true
    }

    /**
     * Folds the fields with multiplier 31, hashing data by content to stay consistent with equals.
     */
    override fun hashCode(): Int {
        var result = index
        result = 31 * result + length
        result = 31 * result + offset
        result = 31 * result + data.contentHashCode()
        return result
    }
}
