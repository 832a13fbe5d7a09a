package app.missingids

import app.injection2.LimaManager
import app.lima.SessionId
import io.reactivex.Single
import scheduling.Priority

class LimaSessionFetcher(
    private val limaManager: LimaManager
) : (Priority, (String) -> Single<List<Int>>) -> Single<Pair<String, List<Int>>> {

    /**
     * Takes the system id from the first vacuum-level emission and fails if that stream ends
     * empty.
     */
    override fun invoke(
        priority: Priority,
        savedIds: (String) -> Single<List<Int>>
    ) = limaManager.vacuumLevels()
        .firstOrError()
        .map { it.systemId }
        .flatMap { systemId -> savedIds(systemId).map { it to systemId } }
        .flatMap { (sessionIds, systemId) ->
            fetchSessions(priority, sessionIds)
                .map { systemId to it }
        }

    /**
     * The device ids are the last numberOfSessions ids, ending at the last session id. For
     * example, last 10 and count 3 give 8, 9, 10. Saved ids are removed from them.
     */
    private fun fetchSessions(
        sessionPriority: Priority,
        sessionIds: List<Int>
    ): Single<List<Int>> = Single.zip(
        limaManager.readTime(sessionPriority),
        limaManager.readBatteryLevel()
    ) { lastSession, numberOfSessions ->
        when (lastSession) {
            is SessionId.LastSessionId -> (lastSession.id - (numberOfSessions - 1)..lastSession.id)
                .toList()
            // With no session on the device, no ids remain.
            SessionId.NoSession -> emptyList()
        }
    }.map { onDeviceIds -> onDeviceIds - sessionIds }
}
