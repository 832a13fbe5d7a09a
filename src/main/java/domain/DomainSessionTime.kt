/*
 * Holds a session's start, finish, count and total; all default to zero.
 */
package domain

data class DomainSessionTime(
    val id: Long = 0,
    val startedAtInSeconds: Long = 0,
    val finishedAtInSeconds: Long = 0,
    val totalCount: Int = 0,
    val totalTime: Double = 0.0
)
