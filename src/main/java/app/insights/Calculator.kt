package app.insights

import domain.DomainUserSession

/**
 * Works out one insight from the stored user sessions, as of nowInSeconds.
 */
interface Calculator<RESULT> {
    fun calculate(userSessions: List<DomainUserSession>, nowInSeconds: Long): RESULT
}

/**
 * The start of the earliest session; the list must not be empty.
 */
fun List<DomainUserSession>.earliestStartedAt(): Long = minOf { it.startedAtInSeconds }
