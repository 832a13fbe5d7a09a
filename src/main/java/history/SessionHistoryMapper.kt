/*
 * Turns one day's sessions into list rows, with the day first and its sessions after it in the
 * given order. Every session row carries the day's highest volume as a Double.
 */
package history

import domain.DomainUserSession
import app.history.model.HistoryItem
import app.history.model.HistoryItem.HistoryDay
import app.history.model.HistoryItem.HistorySession

object SessionHistoryMapper {

    private fun toSessionItem(
        session: DomainUserSession,
        itemContainer: HistoryDay,
        index: Int,
        lastIndex: Int
    ): HistoryItem {

        // topLine is off only for the first session and bottomLine only for the last, so three
        // sessions get (false, true), (true, true) and (true, false), and a lone session gets
        // neither.
        return HistorySession(
            userSession = session,
            maxMl = itemContainer.highestVolumeInMl.toDouble(),
            topLine = index != 0,
            bottomLine = index != lastIndex
        )
    }

    private fun mapSessions(
        userSessions: List<DomainUserSession>,
        itemContainer: HistoryDay
    ): List<HistoryItem> {

        return userSessions.mapIndexed { index, session ->
            toSessionItem(
                session = session,
                itemContainer = itemContainer,
                index = index,
                lastIndex = userSessions.lastIndex
            )
        }
    }

    fun buildHistoryItems(
        userSessions: List<DomainUserSession>,
        itemContainer: HistoryDay
    ): List<HistoryItem> {

        // The day itself heads the list of its sessions.
        return mapSessions(
            userSessions = userSessions,
            itemContainer = itemContainer
        ).toMutableList().apply {
            add(0, itemContainer)
        }
    }
}
