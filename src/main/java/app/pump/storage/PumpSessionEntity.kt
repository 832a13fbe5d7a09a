/*
 * Holds one pump session as it is stored, with a default for every field so an instance can be
 * built with no arguments, and is turned into and out of the domain PumpSession by toModel and
 * toEntity. A data class would compare and hash the ByteArray metadata by reference, so equals and
 * hashCode are written by hand to use its bytes instead. Both walk the same fields in declaration
 * order, which keeps them consistent: objects that are equal always get equal hashes. A field
 * added to the constructor has to be added to both methods, or it will be ignored by comparisons.
 */
package app.pump.storage

import com.welvatec.elviepump.storage.db.model.DataSolvaVo

/**
 * Storage model equivalent of PumpSession.
 */
data class PumpSessionEntity(
    val id: String = "",
    val systemId: String = "",
    val batteryLevelStart: Int = 0,
    val batteryLevelEnd: Int = 0,
    val bleSpecVersion: String = "",
    val bottleSize: Int = 0,
    val valnoRo: Int = 0,
    val startedAtInSeconds: Long = 0,
    val finishedAtInSeconds: Long = 0,
    val firmwareVersion: String = "",
    val hardwareVersion: String = "",
    val userSessionId: String = "",
    val syncedAtInSeconds: Long = 0,
    val temperatureStart: Int = 0,
    val temperatureEnd: Int = 0,
    val volumeStart: Int = 0,
    val volumeEnd: Int = 0,
    val volumeRangeStart: Int = 0,
    val volumeRangeEnd: Int = 0,
    val runtime: Int = 0,
    val metadata: ByteArray = ByteArray(0),
    val orderId: Int? = null,
    val solvaVo: DataSolvaVo = DataSolvaVo.PUMA,
    val softDelete: Boolean = false,
) {
    // metadata is compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        // Returns early for the same instance, before any field or the byte array is read.
        if (this === other) return true
        // Requires the exact runtime class; other?.javaClass is null for a null argument, so null
        // is never equal.
        if (javaClass != other?.javaClass) return false

        // The cast cannot fail here because the class check above already passed.
        other as PumpSessionEntity

        if (id != other.id) return false
        if (systemId != other.systemId) return false
        if (batteryLevelStart != other.batteryLevelStart) return false
        if (batteryLevelEnd != other.batteryLevelEnd) return false
        if (bleSpecVersion != other.bleSpecVersion) return false
        if (bottleSize != other.bottleSize) return false
        if (valnoRo != other.valnoRo) return false
        if (startedAtInSeconds != other.startedAtInSeconds) return false
        if (finishedAtInSeconds != other.finishedAtInSeconds) return false
        if (firmwareVersion != other.firmwareVersion) return false
        if (hardwareVersion != other.hardwareVersion) return false
        if (userSessionId != other.userSessionId) return false
        if (syncedAtInSeconds != other.syncedAtInSeconds) return false
        if (temperatureStart != other.temperatureStart) return false
        if (temperatureEnd != other.temperatureEnd) return false
        if (volumeStart != other.volumeStart) return false
        if (volumeEnd != other.volumeEnd) return false
        if (volumeRangeStart != other.volumeRangeStart) return false
        if (volumeRangeEnd != other.volumeRangeEnd) return false
        if (runtime != other.runtime) return false
        // Two empty arrays compare equal, so two default-built instances are equal.
        if (!metadata.contentEquals(other.metadata)) return false
        if (orderId != other.orderId) return false
        if (solvaVo != other.solvaVo) return false
        // Sessions that differ only in this flag are unequal.
        return softDelete == other.softDelete
    }

    /**
     * Folds each field with the usual multiplier of 31; Int overflow wraps silently, which does
     * not harm a hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + systemId.hashCode()
        // Int fields are added as they are, since an Int's hash is its own value.
        result = 31 * result + batteryLevelStart
        result = 31 * result + batteryLevelEnd
        result = 31 * result + bleSpecVersion.hashCode()
        result = 31 * result + bottleSize
        result = 31 * result + valnoRo
        // Long.hashCode folds the high and low 32 bits into one Int.
        result = 31 * result + startedAtInSeconds.hashCode()
        result = 31 * result + finishedAtInSeconds.hashCode()
        result = 31 * result + firmwareVersion.hashCode()
        result = 31 * result + hardwareVersion.hashCode()
        result = 31 * result + userSessionId.hashCode()
        result = 31 * result + syncedAtInSeconds.hashCode()
        result = 31 * result + temperatureStart
        result = 31 * result + temperatureEnd
        result = 31 * result + volumeStart
        result = 31 * result + volumeEnd
        result = 31 * result + volumeRangeStart
        result = 31 * result + volumeRangeEnd
        result = 31 * result + runtime
        // contentHashCode matches the contentEquals check in equals; hashing the reference would
        // give different hashes to equal arrays.
        result = 31 * result + metadata.contentHashCode()
        // A null orderId hashes the same as orderId 0; equals still tells them apart, so only the
        // hash collides.
        result = 31 * result + (orderId ?: 0)
        result = 31 * result + solvaVo.hashCode()
        result = 31 * result + softDelete.hashCode()
        return result
    }
}
