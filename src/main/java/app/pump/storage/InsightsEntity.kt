/*
 * Storage record tying one timestamp to flow, volume and session-time records by id.
 */
package app.pump.storage

data class InsightsEntity(
    val id: Long = 0,
    val timestampInSeconds: Long = 0,
    val milkFlowId: Long = 0,
    val milkVolumeId: Long = 0,
    val sessionTimeId: Long = 0
)
