/*
 * Immutable record that ties a timestamp in seconds to three Long ids for flow, volume and session
 * time. Its fields are private with no getters, and its no-argument constructor sets every field
 * to zero.
 */
package domain

data class Insights(
    private val id: Long,
    private val timestampInSeconds: Long,
    private val milkFlowId: Long,
    private val milkVolumeId: Long,
    private val sessionTimeId: Long
) {
  constructor(): this(
    id = 0,
    timestampInSeconds = 0,
    milkFlowId = 0,
    milkVolumeId = 0,
    sessionTimeId = 0
  )

  override fun toString(): String {
    return "DomainInsights(id=$id, timestampInSeconds=$timestampInSeconds, milkFlowId=$milkFlowId, milkVolumeId=$milkVolumeId, sessionTimeId=$sessionTimeId)"
  }
}
