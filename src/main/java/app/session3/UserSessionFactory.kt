/*
 * Creates and extends DomainUserSession records from Lima device sessions. createUserSession
 * starts a record from one device session. updateUserSession merges a further device session into
 * an existing record: it widens the time span, adds the runtime and appends the hashed device
 * session id. Both stamp the record with the clock's current seconds, the raw offset from
 * zoneManager and an offset formatted from the record's start.
 */
package app.session3

import datetime.Clock
import datetime.EpochTimes
import datetime.OffsetFormatter
import domain.DomainUserSession
import app.pump.session.LimaSession
import app.session2.appendSessionId
import app.session2.hashWithSystemId
import java.util.UUID

class UserSessionFactory(
    private val timeManager: Clock,
    private val zoneManager: EpochTimes,
    private val formatterManager: OffsetFormatter
) {

    fun createUserSession(
        deviceSession: LimaSession
    ): DomainUserSession {

        // A new session gets a random UUID, syncedAt 0, the same runtime on both sides, one
        // hashed pump session id, and isRemovedByUser false.
        return DomainUserSession(
            id= UUID.randomUUID().toString(),
            startedAtInSeconds = deviceSession.startDateInSeconds,
            finishedAtInSeconds = deviceSession.endDateInSeconds,
            updatedAtInSeconds = timeManager.currentSeconds(),
            syncedAtInSeconds = 0,
            utcOffset = formatterManager.formatWithOffset(deviceSession.startDateInSeconds),
            rawOffsetInMillis = zoneManager.currentOffsetMillis(),
            durationLeft = deviceSession.runtime,
            durationRight = deviceSession.runtime,
            pumaPumpSessionIds = emptyList(),
            limaPumpSessionIds = listOf(
                hashWithSystemId(deviceSession.sessionId,
                    deviceSession.systemId
                )
            ),
            isRemovedByUser = false
        )
    }

    fun updateUserSession(
        userSession: DomainUserSession,
        limaSession: LimaSession
    ): DomainUserSession {

        // The merged span takes the earlier start and the later end. For example, a record
        // spanning 100..200 merged with a device session spanning 150..300 gives 100..300. The
        // device session does not have to lie inside the record or touch it.
        val startedAtInSeconds = if (limaSession.startDateInSeconds <
            userSession.startedAtInSeconds
        ) {
            limaSession.startDateInSeconds
        } else {
            userSession.startedAtInSeconds
        }

        val finishedAtInSeconds = if (limaSession.endDateInSeconds >
            userSession.finishedAtInSeconds
        ) {
            limaSession.endDateInSeconds
        } else {
            userSession.finishedAtInSeconds
        }

        return userSession.copy(
            startedAtInSeconds = startedAtInSeconds,
            finishedAtInSeconds = finishedAtInSeconds,
            utcOffset = formatterManager.formatWithOffset(startedAtInSeconds),
            rawOffsetInMillis = zoneManager.currentOffsetMillis(),
            updatedAtInSeconds = timeManager.currentSeconds(),
            durationLeft = userSession.durationLeft + limaSession.runtime,
            durationRight = userSession.durationRight + limaSession.runtime,
            limaPumpSessionIds = userSession.limaPumpSessionIds.appendSessionId(
                hashWithSystemId(limaSession.sessionId,
                    limaSession.systemId
                )
            )
        )
    }
}
