/*
 * Storage record of one session's left and right volume with total and usable counts per side;
 * every field defaults to zero.
 */
package app.pump.storage

data class MilkVolumeEntity(
    val id: Long = 0L,
    val startedAtInSeconds: Long = 0L,
    val finishedAtInSeconds: Long = 0L,
    val leftVolume: Double = 0.0,
    val rightVolume: Double = 0.0,
    val totalCountLeft: Int = 0,
    val totalCountRight: Int = 0,
    val usableCountLeft: Int = 0,
    val usableCountRight: Int = 0
)
