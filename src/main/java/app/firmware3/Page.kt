/*
 * Holds one firmware page with its global index, MD5 hash and segments.
 */
package app.firmware3

data class Page(
    val index: Int,
    val hash: ByteArray,
    val segments: List<Segment>
) {
    /**
     * Compares the hash by content, because array equality is by reference; segments compare
     * element by element through Segment.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Page

        if (index != other.index) return false
        if (!hash.contentEquals(other.hash)) return false
        if (segments != other.segments) return false

        return true
    }

    /**
     * Hashes the array by content so that pages equal under equals hash alike.
     */
    override fun hashCode(): Int {
        var result = index
        result = 31 * result + hash.contentHashCode()
        result = 31 * result + segments.hashCode()
        return result
    }
}
