/*
 * Holds summed session time, the session count and the time window. It converts them into
 * DomainSessionTime.
 */
package app.insights

import domain.DomainSessionTime
import insights2.InsightsSessionTime

data class SessionTimeCalcResult(
    val sessionTime: InsightsSessionTime,
    val startedAtInSeconds: Long,
    val finishedAtInSeconds: Long,
    val totalCount: Int
) {

    /**
     * Only the time value of sessionTime is copied across.
     */
    fun toResult(): DomainSessionTime {
        return DomainSessionTime(
            totalTime = sessionTime.time,
            totalCount = totalCount,
            startedAtInSeconds = startedAtInSeconds,
            finishedAtInSeconds = finishedAtInSeconds
        )
    }
}
