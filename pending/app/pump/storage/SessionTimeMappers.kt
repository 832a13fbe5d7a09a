package app.pump.storage

import domain.DomainSessionTime

fun SessionTimeEntity.toModel(): DomainSessionTime = DomainSessionTime(
    id,
    startedAtInSeconds,
    finishedAtInSeconds,
    totalCount,
    totalTime
)

/**
 * sessionTimerId becomes the entity id. Arguments are positional, and the two Long timestamps
 * would compile if swapped.
 */
fun DomainSessionTime.toEntity(): SessionTimeEntity = SessionTimeEntity(
    sessionTimerId,
    startedAtInSeconds,
    finishedAtInSeconds,
    totalCount,
    totalTime
)
