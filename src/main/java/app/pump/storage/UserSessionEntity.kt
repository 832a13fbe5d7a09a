/*
 * Holds one pumping session in storage form: times as epoch seconds, per-side volumes in both
 * millilitres and ounces, per-side durations, and the two pump session id lists flattened into
 * comma-separated strings.
 */
package app.pump.storage

data class UserSessionEntity(
    val id: String = "",
    val startedAtInSeconds: Long = 0L,
    val finishedAtInSeconds: Long = 0L,
    val updatedAtInSeconds: Long = 0L,
    val deletedAtInSeconds: Long = 0L,
    val syncedAtInSeconds: Long = 0L,
    val utcOffset: String = "+00:00",
    val rawOffsetInMillis: Int = 0,
    val totalVolumeLeftInMl: Int = 0,
    val totalVolumeRightInMl: Int = 0,
    val totalVolumeLeftInOz: Double = 0.0,
    val totalVolumeRightInOz: Double = 0.0,
    val durationLeft: Int = 0,
    val durationRight: Int = 0,
    val userId: Int = 1,
    val isRemovedByUser: Boolean = false,
    val pumaPumpSessionIds: String = "",
    val limaPumpSessionIds: String = "",
    val editedByUser: Boolean? = null
)
