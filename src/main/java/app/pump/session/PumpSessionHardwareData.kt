/*
 * Wraps hardware bytes so that equals, hashCode and toString use the array contents, not the
 * array's identity.
 */
package app.pump.session

class PumpSessionHardwareData(val hardwareData: ByteArray) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Rejects null and other types before the cast below.
        if (other?.javaClass != javaClass) return false
        other as PumpSessionHardwareData
        if (!hardwareData.contentEquals(other.hardwareData)) return false
        return true
    }

    override fun hashCode() = hardwareData.contentHashCode()

    override fun toString(): String {
        return "PumpSessionHardwareData(hardwareData=${hardwareData.contentToString()})"
    }
}
