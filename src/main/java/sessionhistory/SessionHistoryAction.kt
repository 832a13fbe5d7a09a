/*
 * Defines the partial-state actions for the session history screen. Each subtype's reduce returns
 * a copy of the previous SessionHistoryState with only its own fields replaced, and every other
 * field keeps its value. NoOp hands the previous state back unchanged, so a mapper can emit it
 * when a result should leave the screen as it is.
 */
package sessionhistory

import app.mvi.BaseMviPartialState
import domain.VolumeUnit
import session.model.HistoryItemsList
import session.model.SessionDetailsData
import session.model.UserSessionData

sealed class SessionHistoryAction : BaseMviPartialState<SessionHistoryState> {

    data class SessionHistoryData(
        val data: HistoryItemsList,
        val noSessionData: Boolean
    ) : SessionHistoryAction() {
        /**
         * Replaces the list and the empty flag in a single copy, so both come from the same loaded
         * pair.
         */
        override fun reduce(previousState: SessionHistoryState): SessionHistoryState {
            return previousState.copy(
                sessionsListData = data,
                noSessionsData = noSessionData
            )
        }
    }

    data class VolumeUpdated(val volumeUnit: VolumeUnit) : SessionHistoryAction() {
        override fun reduce(previousState: SessionHistoryState): SessionHistoryState {
            return previousState.copy(volumeUnit = volumeUnit)
        }
    }

    data class DisplaySessionDetails(val sessionDetailsData: SessionDetailsData) :
        SessionHistoryAction() {
        override fun reduce(previousState: SessionHistoryState): SessionHistoryState {
            return previousState.copy(sessionDetailsData = sessionDetailsData)
        }
    }

    data class HideSessionDetails(val hideSessionDetails: Boolean) : SessionHistoryAction() {
        override fun reduce(previousState: SessionHistoryState): SessionHistoryState {
            // Stores the flag as given, so a false value overwrites an earlier true.
            return previousState.copy(hideSessionDetails = hideSessionDetails)
        }
    }

    data class UserSessionRetrieved(val userSession: UserSessionData) :
        SessionHistoryAction() {
        override fun reduce(previousState: SessionHistoryState): SessionHistoryState {
            return previousState.copy(userSessionData = userSession)
        }
    }

    /**
     * A singleton because it carries no data; reduce returns the very same state instance.
     */
    object NoOp : SessionHistoryAction() {
        override fun reduce(previousState: SessionHistoryState): SessionHistoryState {
            return previousState
        }
    }

}
