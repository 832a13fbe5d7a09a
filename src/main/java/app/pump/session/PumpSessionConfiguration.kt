/*
 * Wraps configuration bytes so that equals, hashCode and toString use the array contents, not the
 * array's identity.
 */
package app.pump.session

class PumpSessionConfiguration(val configuration: ByteArray) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Rejects null and other types before the cast below.
        if (other?.javaClass != javaClass) return false
        other as PumpSessionConfiguration
        if (!configuration.contentEquals(other.configuration)) return false
        return true
    }

    override fun hashCode() = configuration.contentHashCode()

    override fun toString(): String {
        return "PumpSessionConfiguration(configuration=${configuration.contentToString()})"
    }
}
