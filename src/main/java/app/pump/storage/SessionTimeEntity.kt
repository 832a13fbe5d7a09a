/*
 * Stored record of session timing totals with every field defaulted.
 */
package app.pump.storage

data class SessionTimeEntity(
    val id: Long = 0L,
    val startedAtInSeconds: Long = 0,
    val finishedAtInSeconds: Long = 0,
    val totalCount: Int = 0,
    val totalTime: Double = 0.0
)
