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
 * The domain id becomes the entity id. Arguments are positional, and the two Long timestamps
 * would compile if swapped.
 */
fun DomainSessionTime.toEntity(): SessionTimeEntity = SessionTimeEntity(
    id,
    startedAtInSeconds,
    finishedAtInSeconds,
    totalCount,
    totalTime
)
