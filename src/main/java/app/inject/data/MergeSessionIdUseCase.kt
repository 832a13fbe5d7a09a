/*
 * Merges per-pump sync results into one. Non-success results are dropped and identical successes
 * collapse. Differing successes are resolved by looking up both user sessions and keeping the one
 * that finished later.
 */
package app.inject.data

import app.sessions.SessionsRepository
import domain.SyncState

class MergeSessionIdUseCase(
    private val sessionsRepository: SessionsRepository
) : (List<SyncState>) -> SyncState {

    override fun invoke(syncResults: List<SyncState>): SyncState {
        return syncResults
            .filterIsInstance<SyncState.SyncSuccess>()
            .reduceOrNull { s1, s2 ->
                if (s1 == s2)
                    s1
                else
                    pickLatestSession(s1, s2)
            } ?: SyncState.Failure
    }

    private fun pickLatestSession(
        s1: SyncState.SyncSuccess,
        s2: SyncState.SyncSuccess
    ): SyncState.SyncSuccess {
        val session1 = sessionsRepository.getUserSessionById(s1.userSessionId)
        val session2 = sessionsRepository.getUserSessionById(s2.userSessionId)
        // A tie in finish time goes to s2.
        return if (session1.finishedAtInSeconds > session2.finishedAtInSeconds) {
            s1
        } else {
            s2
        }
    }
}
