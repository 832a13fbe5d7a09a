/*
 * Works out which device session ids are not yet saved and tags them with the current system id.
 * The system id comes from the first vacuumLevels emission. The caller's saved-id source is read
 * next, then the device's id range is built. Any id whose system-id hash is already saved is
 * dropped.
 */
package app.missingids

import app.injection2.LimaManager
import app.lima.SessionId
import app.session2.hashWithSystemId
import io.reactivex.Single
import scheduling.Priority

class MissingSessionIds(
    private val limaManager: LimaManager
) : (Priority, () -> Single<List<String>>) -> Single<Pair<String, List<Int>>> {

    /**
     * The steps run in sequence because filtering needs the system id; firstOrError fails the
     * Single if vacuumLevels completes without emitting.
     */
    override fun invoke(priority: Priority, savedIds: () -> Single<List<String>>): Single<Pair<String, List<Int>>> {
        return limaManager.vacuumLevels()
            .firstOrError()
            .map { it.systemId }
            .flatMap { systemId -> savedIds().map { it to systemId } }
            .flatMap { (saved, systemId) ->
                fetchMissingIds(priority, systemId, saved).map { systemId to it }
            }
    }

    private fun fetchMissingIds(
        priority: Priority,
        systemId: String,
        savedIds: List<String>
    ): Single<List<Int>> {
        return loadSessionIds(priority)
            .map { filterUnsaved(systemId, it, savedIds) }
    }

    private fun filterUnsaved(
        systemId: String,
        idsOnDevice: List<Int>,
        savedIds: List<String>
    ): List<Int> {
        // Saved entries are compared in hashed form, so each device id is hashed with the system
        // id before a linear lookup in the list.
        return idsOnDevice.filter { id ->
            !savedIds.contains(hashWithSystemId(id, systemId))
        }
    }

    /**
     * Uses the last session id recorded on the device and derives the N ids up to and
     * including it, N being the reported number of sessions.
     */
    @SuppressWarnings("MagicNumber")
    private fun loadSessionIds(
        priority: Priority
    ): Single<List<Int>> {
        // The first read supplies the last session id and the second the session count, passed in
        // that order to LastSessionIdRange.
        return Single.zip(
            limaManager.readTime(priority),
            limaManager.readBatteryLevel(),
            LastSessionIdRange()
        )
    }

    private class LastSessionIdRange private constructor() :
        (SessionId, Int) -> List<Int> {
        @Suppress("MagicNumber")
        override fun invoke(
            lastSession: SessionId,
            numberOfSessions: Int
        ): List<Int> {
            return when (lastSession) {
                SessionId.NoSession -> emptyList()
                is SessionId.LastSessionId ->
                    (lastSession.id - numberOfSessions + 1..lastSession.id).toList()
            }
        }

        companion object {
            operator fun invoke() = LastSessionIdRange()
        }
    }
}
