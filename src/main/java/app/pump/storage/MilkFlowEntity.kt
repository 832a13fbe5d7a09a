/*
 * Storage record of one session's left and right flow with total and usable counts per side; every
 * field defaults to zero.
 */
package app.pump.storage

data class MilkFlowEntity(
    val id: Long = 0L,
    val startedAtInSeconds: Long = 0L,
    val finishedAtInSeconds: Long = 0L,
    val leftFlow: Double = 0.0,
    val rightFlow: Double = 0.0,
    val totalCountLeft: Int = 0,
    val totalCountRight: Int = 0,
    val usableCountLeft: Int = 0,
    val usableCountRight: Int = 0
)
