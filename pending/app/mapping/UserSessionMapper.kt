package app.mapping

import app.pump.model2.UserSessionItem
import app.api.request.CreateUserSessionRequest
import app.schedulers.VolumeConverter
import datetime.DateFormatter
import domain.DomainUserSession
import java.time.ZoneOffset

internal class UserSessionMapper {

    /**
     * Zero means not deleted. Otherwise the deletion time is parsed like the other timestamps.
     */
    private fun UserSessionItem.parseMillis() =
        if (deletedAtString == null) 0L
        else DateFormatter.parseUtcTimestamp(deletedAtString)

    internal fun toUserSession(userSessionItem: UserSessionItem, expiry: Long) = with(userSessionItem) {
        val totalVolumeLeftInMl = VolumeConverter.Instance.toFluidOunces(totalVolumeLeft)
        val totalVolumeRightInMl = VolumeConverter.Instance.toFluidOunces(totalVolumeRight)
        // dirtyDataAtInSeconds takes the caller's expiry, not a parsed field.
        DomainUserSession(
            id = id,
            startedAtInSeconds = DateFormatter.parseUtcTimestamp(startedAtString),
            finishedAtInSeconds = DateFormatter.parseUtcTimestamp(finishedAtString),
            updatedAtInSeconds = DateFormatter.parseUtcTimestamp(updatedAtString),
            dirtyDataAtInSeconds = expiry,
            deletedAtInSeconds = parseMillis(),
            utcOffset = utcOffset,
            utcOffsetInMillis = ZoneOffset.of(utcOffset).totalSeconds * 1000,
            totalVolumeLeft = totalVolumeLeft,
            totalVolumeRight = totalVolumeRight,
            totalVolumeLeftInMl = totalVolumeLeftInMl,
            totalVolumeRightInMl = totalVolumeRightInMl,
            durationLeft = durationLeft,
            durationRight = durationRight,
            removedByUser = deletedAtString != null,
            pumaPumpSessionIds = pumpSessionIds.puma.toList(),
            limaPumpSessionIds = pumpSessionIds.lima.toList(),
        )
    }

    /**
     * Only id, times, offset, volumes and durations are sent. Deletion state, update time and
     * session IDs are not.
     */
    internal fun toUserSessionSummary(userSession: DomainUserSession) = CreateUserSessionRequest(
        userSession.id,
        DateFormatter.format(userSession.startedAtInSeconds),
        DateFormatter.format(userSession.finishedAtInSeconds),
        userSession.utcOffset,
        userSession.totalVolumeLeft,
        userSession.totalVolumeRight,
        userSession.durationLeft,
        userSession.durationRight
    )
}
