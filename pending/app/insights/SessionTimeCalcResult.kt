package app.insights

import domain.DomainSessionTime
import sessiontime.SessionDuration

data class SessionTimeCalcResult(
    val sessionTime: SessionDuration,
    val startedAtInSeconds: Long,
    val finishedAtInSeconds: Long,
    val totalCount: Int
) {

    /**
     * Maps the duration to its value and copies the count and timestamps unchanged.
     */
    fun toResult(): DomainSessionTime {
        return DomainSessionTime(
            totalTime = sessionTime.value(),
            totalCount = totalCount,
            startedAtInSeconds = startedAtInSeconds,
            finishedAtInSeconds = finishedAtInSeconds
        )
    }
}
