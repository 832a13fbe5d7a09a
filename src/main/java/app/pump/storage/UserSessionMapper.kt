/*
 * Converts stored sessions to and from the domain session. Every field is copied across unchanged
 * except the two pump session id fields, which are comma-joined strings in storage and lists in
 * the domain. Reading goes through toPumpSession, for one session or a whole list, and writing
 * goes through toEntity.
 */
package app.pump.storage

import domain.DomainUserSession

fun List<UserSessionEntity>.toPumpSessions(): List<DomainUserSession> {
    return this.map { it.toPumpSession() }
}

/**
 * The id strings are turned back into lists by splitSessionIds, so ids written by toEntity read
 * back as the same list. For example, listOf("a", "b") is stored as "a,b" and read back as [a, b].
 */
fun UserSessionEntity.toPumpSession(): DomainUserSession {
    return DomainUserSession(
        id = this.id,
        startedAtInSeconds = this.startedAtInSeconds,
        finishedAtInSeconds = this.finishedAtInSeconds,
        updatedAtInSeconds = this.updatedAtInSeconds,
        syncedAtInSeconds = this.syncedAtInSeconds,
        deletedAtInSeconds = this.deletedAtInSeconds,
        utcOffset = this.utcOffset,
        rawOffsetInMillis = this.rawOffsetInMillis,
        totalVolumeLeftInMl = this.totalVolumeLeftInMl,
        totalVolumeRightInMl = this.totalVolumeRightInMl,
        totalVolumeLeftInOz = this.totalVolumeLeftInOz,
        totalVolumeRightInOz = this.totalVolumeRightInOz,
        durationLeft = this.durationLeft,
        durationRight = this.durationRight,
        userId = this.userId,
        isRemovedByUser = this.isRemovedByUser,
        pumaPumpSessionIds = this.pumaPumpSessionIds.splitSessionIds(),
        limaPumpSessionIds = this.limaPumpSessionIds.splitSessionIds(),
        editedByUser = this.editedByUser
    )
}

/**
 * The ids are joined with a bare comma and no spaces, which is the exact separator splitSessionIds
 * splits on. An empty list is stored as "".
 */
fun DomainUserSession.toEntity(): UserSessionEntity {
    return UserSessionEntity(
        id = this.id,
        startedAtInSeconds = this.startedAtInSeconds,
        finishedAtInSeconds = this.finishedAtInSeconds,
        updatedAtInSeconds = this.updatedAtInSeconds,
        deletedAtInSeconds = this.deletedAtInSeconds,
        syncedAtInSeconds = this.syncedAtInSeconds,
        utcOffset = this.utcOffset,
        rawOffsetInMillis = this.rawOffsetInMillis,
        totalVolumeLeftInMl = this.totalVolumeLeftInMl,
        totalVolumeRightInMl = this.totalVolumeRightInMl,
        totalVolumeLeftInOz = this.totalVolumeLeftInOz,
        totalVolumeRightInOz = this.totalVolumeRightInOz,
        durationLeft = this.durationLeft,
        durationRight = this.durationRight,
        userId = this.userId,
        isRemovedByUser = this.isRemovedByUser,
        pumaPumpSessionIds = this.pumaPumpSessionIds.joinToString(separator = ","),
        limaPumpSessionIds = this.limaPumpSessionIds.joinToString(separator = ","),
        editedByUser = this.editedByUser
    )
}

/**
 * This function is the reverse of the joinToString calls in toEntity.
 */
private fun String.splitSessionIds() =
    if (this.isEmpty()) {
        // This branch is needed because splitting "" on a comma gives a list holding one empty
        // string, not an empty list. Without it, a session with no ids would read back as [""].
        listOf()
    } else {
        this.split(",")
    }
