/*
 * Storage record of a pump error report: pump and version identifiers, retrieval time, paired
 * device type and raw exception bytes. Equality and hashing are written by hand because a data
 * class compares ByteArray fields by reference.
 */
package app.pump.storage

data class PumpErrorEntity(
        val id: Long = 0,
        val pumpID: String = "",
        val hardwareVersion: String = "",
        val firmwareVersion: String = "",
        val appVersion: String = "",
        val retrievedDateTime: Long = 0L,
        val pairedDeviceType: String = "",
        val exception: ByteArray = ByteArray(0)
) {

    /**
     * Two entities are equal only when every field matches, with the exception bytes compared by
     * content. The javaClass check also rejects null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PumpErrorEntity

        if (id != other.id) return false
        if (pumpID != other.pumpID) return false
        if (hardwareVersion != other.hardwareVersion) return false
        if (firmwareVersion != other.firmwareVersion) return false
        if (appVersion != other.appVersion) return false
        if (retrievedDateTime != other.retrievedDateTime) return false
        if (pairedDeviceType != other.pairedDeviceType) return false
        if (!exception.contentEquals(other.exception)) return false

        return true
    }

    /**
     * Folds each field's hash in with the multiplier 31, in the same order that equals checks the
     * fields. The byte array is hashed by content, so entities that are equal also share a hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + pumpID.hashCode()
        result = 31 * result + hardwareVersion.hashCode()
        result = 31 * result + firmwareVersion.hashCode()
        result = 31 * result + appVersion.hashCode()
        result = 31 * result + retrievedDateTime.hashCode()
        result = 31 * result + pairedDeviceType.hashCode()
        result = 31 * result + exception.contentHashCode()
        return result
    }
}
