/*
 * Converts a stored insights record into the domain Insights model by copying each field by name.
 */
package app.pump.storage

import domain.Insights

fun InsightsEntity.toInsights(): Insights {
    return Insights(
        id = id,
        timestampInSeconds = timestampInSeconds,
        milkFlowId = milkFlowId,
        milkVolumeId = milkVolumeId,
        sessionTimeId = sessionTimeId
    )
}
