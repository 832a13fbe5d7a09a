/*
 * Adapts the fetcher into a function of priority alone, yielding a system id with the
 * still-missing session ids; saved ids for the comparison are read from the repository per system
 * id.
 */
package app.missingids

import app.session.repository.SessionListRepository
import io.reactivex.Single
import scheduling.Priority

@Suppress("MagicNumber")
class DeviceMissingIdsProvider(
    private val missingIds: LimaSessionFetcher,
    private val missingIdsRepository: SessionListRepository
) : (Priority) -> Single<Pair<String, List<Int>>> {
    override fun invoke(priority: Priority): Single<Pair<String, List<Int>>> {
        return missingIds(priority, ::getSavedIds)
    }

    private fun getSavedIds(systemId: String): Single<List<Int>> {
        return missingIdsRepository.observeLimaSessionIds(systemId)
    }
}
