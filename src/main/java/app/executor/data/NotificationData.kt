/*
 * Carries the bytes and optional error of one notification, with an empty array and no error by
 * default; equals and hashCode both work on array contents, so two instances with equal bytes and
 * the same error compare equal.
 */
package app.executor.data

data class NotificationData(val data: ByteArray = ByteArray(0), val error: Throwable? = null) {

    // Compares the byte contents rather than the array references.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NotificationData

        if (!data.contentEquals(other.data)) return false
        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        var result = data.contentHashCode()
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }
}
