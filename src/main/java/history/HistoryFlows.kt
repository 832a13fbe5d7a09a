/*
 * Turns a stream of stored day rows into one flat list of history items, where a day whose start
 * date is in the expanded set is followed by its sessions. The public functions only forward to
 * private helpers. buildHistoryFlow maps rows to HistoryDay items and collects them, then
 * expandParents walks the days in order and calls expandDay on each expanded one.
 */
package history

import app.history.model.HistoryItem
import io.reactivex.Observable
import io.reactivex.Single
import app.sessions.SessionsRepository
import app.pump.storage.HistoryDayItem

fun historyFlow(
    historyDays: Observable<List<HistoryDayItem>>,
    sessionsRepository: SessionsRepository,
    expandedElements: Set<Long>
): Single<List<HistoryItem>> {

    return buildHistoryFlow(
        historyDays = historyDays,
        sessionsRepository = sessionsRepository,
        expandedElements = expandedElements
    )
}

fun expandDay(
    sessionsRepository: SessionsRepository,
    day: HistoryItem.HistoryDay
): Single<List<HistoryItem>> {

    return fetchDaySessions(
        sessionsRepository = sessionsRepository,
        day = day
    )
}

fun expandItems(
    sessionsRepository: SessionsRepository,
    items: List<HistoryItem.HistoryDay>
): Single<List<HistoryItem>> {

    return expandParents(
        sessionsRepository = sessionsRepository,
        items = items
    )
}

private fun buildHistoryFlow(
    historyDays: Observable<List<HistoryDayItem>>,
    sessionsRepository: SessionsRepository,
    expandedElements: Set<Long>
): Single<List<HistoryItem>> {

    // toList emits only when historyDays completes, so a stream that never completes gives no
    // result; every emitted list is flattened into one list of days.
    return historyDays
        .flatMapIterable { it }
        .map { itemList ->
            HistoryItem.HistoryDay(
                startDateInSeconds = itemList.startDateInSeconds,
                rawOffsetInMillis = itemList.rawOffsetInMillis,
                dayVolumeInMl = itemList.dayVolumeInMl,
                dayVolumeInOz = itemList.dayVolumeInOz,
                expanded = itemList.startDateInSeconds in expandedElements,
                highestVolumeInMl = itemList.maxMl
            )
        }
        .toList()
        .flatMap { items ->
            if (expandedElements.isEmpty()) {
                // With nothing expanded, no day has its expanded flag set, so the session lookups
                // are skipped.
                Single.just(items as List<HistoryItem>)
            } else {
                expandItems(
                    sessionsRepository = sessionsRepository,
                    items = items
                )
            }
        }
}

private fun fetchDaySessions(
    sessionsRepository: SessionsRepository,
    day: HistoryItem.HistoryDay
): Single<List<HistoryItem>> {

    return sessionsRepository
        .observeUserSessionsPage(
            1,
            day.startDateInSeconds.toInt()
        )
        .map { sessions ->
            SessionHistoryMapper.buildHistoryItems(
                userSessions = sessions,
                itemContainer = day
            )
        }
}

private fun expandParents(
    sessionsRepository: SessionsRepository,
    items: List<HistoryItem.HistoryDay>
): Single<List<HistoryItem>> {

    // concatMapSingle runs the lookups one at a time and keeps day order, e.g. days A (expanded)
    // and B give [A, A's sessions, B].
    return Observable
        .fromIterable(items)
        .concatMapSingle { parent ->
            if (parent.expanded) {
                expandDay(
                    sessionsRepository = sessionsRepository,
                    day = parent
                )
            } else {
                // A collapsed day is wrapped as a one-item list so the collector treats every day
                // alike.
                Single.just(listOf(parent))
            }
        }
        .collect(
            { mutableListOf<HistoryItem>() },
            { list, sessionItems -> list.addAll(sessionItems) }
        )
        .map { list -> list.toList() }
}
