/*
 * Converts between server user-session items and the domain session. Incoming items get parsed
 * timestamps, a derived offset, derived volumes and inferred deletion. Outgoing domain sessions
 * are reduced to a create request with UTC-formatted start and finish.
 */
package app.mapping

import app.pump.model2.UserSessionFullItem
import app.api.request.CreateUserSessionRequest
import app.schedulers.VolumeConverter
import datetime.DateFormatter
import domain.DomainUserSession
import java.time.ZoneOffset

class UserSessionMapper {

    /**
     * Absent deletedAt yields 0L; otherwise it is parsed, and isRemovedByUser below mirrors the
     * same null check.
     */
    private fun UserSessionFullItem.parseMillis() =
        if (deletedAt == null) 0L
        else DateFormatter.parseUtcTimestamp(deletedAt)

    /**
     * The raw volumes fill the Ml fields and the VolumeConverter results fill the Oz fields. An
     * offset of "+02:00" gives 7200 seconds, so rawOffsetInMillis is 7200000. ZoneOffset.of throws
     * on a malformed offset string.
     */
    internal fun toUserSession(userSessionItem: UserSessionFullItem, expiry: Long) = with(userSessionItem) {
        val totalVolumeLeftInMl = VolumeConverter.toFluidOunces(volumeLeft)
        val totalVolumeRightInMl = VolumeConverter.toFluidOunces(volumeRight)
        // syncedAtInSeconds takes the caller's expiry, not a parsed field.
        DomainUserSession(
            id = id,
            startedAtInSeconds = DateFormatter.parseUtcTimestamp(startDateTime),
            finishedAtInSeconds = DateFormatter.parseUtcTimestamp(endDateTime),
            updatedAtInSeconds = DateFormatter.parseUtcTimestamp(updatedAt),
            syncedAtInSeconds = expiry,
            deletedAtInSeconds = parseMillis(),
            utcOffset = utcOffset,
            rawOffsetInMillis = ZoneOffset.of(utcOffset).totalSeconds * 1000,
            totalVolumeLeftInMl = volumeLeft,
            totalVolumeRightInMl = volumeRight,
            totalVolumeLeftInOz = totalVolumeLeftInMl,
            totalVolumeRightInOz = totalVolumeRightInMl,
            durationLeft = durationLeft,
            durationRight = durationRight,
            isRemovedByUser = deletedAt != null,
            pumaPumpSessionIds = pumpSessionIdentifiers.pumaPumpSessionIds.toList(),
            limaPumpSessionIds = pumpSessionIdentifiers.limaPumpSessionIds.toList(),
        )
    }

    /**
     * Only id, the times, the offset, the Ml volumes and the durations are sent; the Oz fields and
     * deletion state are left out.
     */
    internal fun toUserSessionSummary(userSession: DomainUserSession) = CreateUserSessionRequest(
        userSession.id,
        DateFormatter.formatUtc(userSession.startedAtInSeconds),
        DateFormatter.formatUtc(userSession.finishedAtInSeconds),
        userSession.utcOffset,
        userSession.totalVolumeLeftInMl,
        userSession.totalVolumeRightInMl,
        userSession.durationLeft,
        userSession.durationRight
    )
}
