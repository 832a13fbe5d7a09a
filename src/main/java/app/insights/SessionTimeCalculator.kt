/*
 * Sums the durations of sessions that pass a duration check. It reports their count and the window
 * from the earliest start to now. An empty filtered list yields a zero result.
 */
package app.insights

import domain.DomainUserSession
import insights2.InsightsSessionTime

class SessionTimeCalculator : Calculator<SessionTimeCalcResult> {

    /**
     * Filters only on each session's own duration; nowInSeconds does not change which sessions are
     * kept.
     */
    private fun List<DomainUserSession>.filterRecentSessions(nowInSeconds: Long): List<DomainUserSession> {
        return filter { it.isValidSession() }
    }

    override fun calculate(userSessions: List<DomainUserSession>, nowInSeconds: Long): SessionTimeCalcResult {
        val recentSessions = userSessions.filterRecentSessions(nowInSeconds)

        // Handled separately because sumDurations uses reduce, which throws on an empty list.
        if (recentSessions.isEmpty()) {
            return SessionTimeCalcResult(
                sessionTime = InsightsSessionTime(0.0),
                totalCount = 0,
                startedAtInSeconds = 0L,
                finishedAtInSeconds = nowInSeconds
            )

        } else {
            return SessionTimeCalcResult(
                sessionTime = recentSessions.map { InsightsSessionTime(it) }.sumDurations(),
                totalCount = recentSessions.size,
                startedAtInSeconds = recentSessions.earliestStartedAt(),
                finishedAtInSeconds = nowInSeconds
            )
        }
    }

    companion object CalculatorCompanion {
        /**
         * Keeps sessions lasting 0 to 5400 seconds inclusive. A 5400 s session is kept, a 5401 s
         * one is dropped, and one finishing before it started is dropped.
         */
        private fun DomainUserSession.isValidSession(): Boolean {
            val duration = this.finishedAtInSeconds - this.startedAtInSeconds
            return duration in 0..5400
        }

        private fun List<InsightsSessionTime>.sumDurations() = reduce { acc, duration -> acc.plus(duration) }
    }
}
