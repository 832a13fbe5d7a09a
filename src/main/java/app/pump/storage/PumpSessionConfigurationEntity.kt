/*
 * Storage record holding a session's raw configuration bytes and its session id. equals and
 * hashCode compare the bytes by content rather than by reference.
 */
package app.pump.storage

/**
 * configuration and pumpSessionId have no defaults, so every caller must pass both.
 */
data class PumpSessionConfigurationEntity(
        val id: Long = 0L,
        val configuration: ByteArray,
        val pumpSessionId: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PumpSessionConfigurationEntity

        if (id != other.id) return false
        if (!configuration.contentEquals(other.configuration)) return false
        if (pumpSessionId != other.pumpSessionId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + configuration.contentHashCode()
        result = 31 * result + pumpSessionId.hashCode()
        return result
    }
}
