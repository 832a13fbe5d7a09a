/*
 * Immutable snapshot pairing loaded history items with whether another page may exist.
 */
package history

import app.history.model.HistoryItem

data class UserSessions(
    val historyData: List<HistoryItem>,
    val moreDataToLoad: Boolean)
