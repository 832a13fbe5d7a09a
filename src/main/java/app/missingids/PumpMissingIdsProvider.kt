/*
 * Reports the missing user session ids by handing MissingSessionIds a saved-id source built from
 * the repository's stored user session ids. The priority is forwarded unchanged, and the source
 * ignores any system id.
 */
package app.missingids

import app.session.repository.SessionListRepository
import io.reactivex.Single
import scheduling.Priority

class PumpMissingIdsProvider(
    private val missingIds: MissingSessionIds,
    private val missingIdsRepository: SessionListRepository
) : (Priority) -> Single<Pair<String, List<Int>>> {

    private fun getSavedPumpSessionIds(): Single<List<String>> {
        return missingIdsRepository
            .observeUserSessionIds()
            .map(CommaSplitter())
    }

    override fun invoke(priority: Priority): Single<Pair<String, List<Int>>> {
        return missingIds.invoke(priority, ::getSavedPumpSessionIds)
    }

    private class CommaSplitter private constructor() :
        (List<String>) -> List<String> {

        override fun invoke(data: List<String>): List<String> {
            // A stored string may hold several ids separated by commas; flattening yields one
            // entry per id, so entries a,b and c become a, b and c.
            return data.flatMap { it.split(",") }
        }

        companion object {
            operator fun invoke() = CommaSplitter()
        }
    }
}
