/*
 * Holds one recorded session's pump readings and sync fields as an immutable value. Defaults let a
 * blank instance be built field by field. Because metadata is a ByteArray, the generated equality
 * would compare array references, so equals and hashCode are written by hand over every property
 * and treat metadata by content. Two sessions holding the same bytes in separate arrays are
 * therefore equal and hash alike, which keeps them matching as keys in sets and maps.
 */
package domain

import com.welvatec.elviepump.data.domain.device.SolvaVo

/**
 * One session recorded by a pump, as stored on the phone (see PumpSessionEntity, its storage
 * form).
 */
data class PumpSession(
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
    val solvaVo: SolvaVo = SolvaVo.PUMA,
    val softDelete: Boolean = false,
) {
    // metadata is compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        // This is a shortcut for the same instance, which is always equal to itself.
        if (this === other) return true
        // other?.javaClass is null when other is null, so this check rejects both null and any
        // other class.
        if (javaClass != other?.javaClass) return false
        other as PumpSession
        // Any property added to the class must also be added here and in hashCode, or two sessions
        // that differ only in that property would compare equal.
        return id == other.id &&
            systemId == other.systemId &&
            batteryLevelStart == other.batteryLevelStart &&
            batteryLevelEnd == other.batteryLevelEnd &&
            bleSpecVersion == other.bleSpecVersion &&
            bottleSize == other.bottleSize &&
            valnoRo == other.valnoRo &&
            startedAtInSeconds == other.startedAtInSeconds &&
            finishedAtInSeconds == other.finishedAtInSeconds &&
            firmwareVersion == other.firmwareVersion &&
            hardwareVersion == other.hardwareVersion &&
            userSessionId == other.userSessionId &&
            syncedAtInSeconds == other.syncedAtInSeconds &&
            temperatureStart == other.temperatureStart &&
            temperatureEnd == other.temperatureEnd &&
            volumeStart == other.volumeStart &&
            volumeEnd == other.volumeEnd &&
            volumeRangeStart == other.volumeRangeStart &&
            volumeRangeEnd == other.volumeRangeEnd &&
            runtime == other.runtime &&
            metadata.contentEquals(other.metadata) &&
            orderId == other.orderId &&
            solvaVo == other.solvaVo &&
            softDelete == other.softDelete
    }

    /**
     * Combines the fields in the same order as equals, using the usual 31 multiplier, so equal
     * sessions give equal hashes. Int fields are added directly, while Long and Boolean fields go
     * through their hashCode.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + systemId.hashCode()
        result = 31 * result + batteryLevelStart
        result = 31 * result + batteryLevelEnd
        result = 31 * result + bleSpecVersion.hashCode()
        result = 31 * result + bottleSize
        result = 31 * result + valnoRo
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
        // contentHashCode hashes the bytes, which matches contentEquals in equals; any two empty
        // arrays hash the same.
        result = 31 * result + metadata.contentHashCode()
        // A null orderId hashes like 0, so null and 0 share a hash while equals still tells them
        // apart.
        result = 31 * result + (orderId ?: 0)
        result = 31 * result + solvaVo.hashCode()
        result = 31 * result + softDelete.hashCode()
        return result
    }
}
