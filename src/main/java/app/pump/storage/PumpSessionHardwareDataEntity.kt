/*
 * Stores one blob of raw hardware bytes tied to a pump session by pumpSessionId, with an optional
 * orderId and an id that defaults to 0L. equals and hashCode are written by hand so the byte array
 * is compared and hashed by content.
 */
package app.pump.storage

data class PumpSessionHardwareDataEntity(
    val id: Long = 0L,
    val hardwareData: ByteArray,
    val pumpSessionId: String,
    val orderId: Int? = null,
) {
    // hardwareData is compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PumpSessionHardwareDataEntity

        if (id != other.id) return false
        if (!hardwareData.contentEquals(other.hardwareData)) return false
        if (pumpSessionId != other.pumpSessionId) return false
        if (orderId != other.orderId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + hardwareData.contentHashCode()
        result = 31 * result + pumpSessionId.hashCode()
        // A null orderId hashes as 0.
        result = 31 * result + (orderId?.hashCode() ?: 0)
        return result
    }
}
