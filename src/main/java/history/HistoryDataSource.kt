/*
 * Wraps three history loaders behind one paging object that keeps a cursor between calls. Each
 * load picks a loader by type and asks for ten items with the shared expanded-id set. On success,
 * it replaces the cursor with HistoryUtils.lastDayIdOr applied to the result and the old cursor,
 * then returns a copied list.
 */
package history

import app.history.model.HistoryItem
import app.pump.storage.HistoryDayItem
import io.reactivex.Observable
import io.reactivex.Single

/**
 * expandedElements is held by reference, so ids the caller adds or removes later change what the
 * next load sends.
 */
class HistoryDataSource(
    private val dataLoaderFactory: HistoryLoaderFactory,
    private val firstItemExpandedListener: OnLastItemListener,
    private val expandedElements: Set<Long>,
    private var cursor: Long
) {

    companion object {
        const val PREFETCH_COUNT = 8
    }

    fun loadMore(): Single<List<HistoryItem>> {
        // Continues from the stored cursor rather than from 0.
        return dataLoaderFactory.loaderFor(HistoryLoaderFactory.LoadType.MORE)
            .loadHistoryDayItems(limit = 10, cursor = cursor, expandedIds = expandedElements)
            .doOnSuccess { result ->
                cursor = HistoryUtils.lastDayIdOr(result, cursor)
            }
            .map { it.toList() }
    }

    fun loadInitial(): Single<List<HistoryItem>> {
        // Starts at cursor 0 and is the only load that passes the listener, so the loader can
        // report ids back.
        return dataLoaderFactory.loaderFor(HistoryLoaderFactory.LoadType.INIT)
            .loadHistoryDayItems(
                limit = 10,
                cursor = 0,
                expandedIds = expandedElements,
                listener = firstItemExpandedListener,
            )
            .doOnSuccess { result ->
                cursor = HistoryUtils.lastDayIdOr(result, cursor)
            }
            .map { it.toList() }
    }

    fun loadTillDay(): Single<List<HistoryItem>> = dataLoaderFactory.loaderFor(HistoryLoaderFactory.LoadType.TILL_DAY)
        .loadHistoryDayItems(limit = 10, cursor = cursor, expandedIds = expandedElements)
        .doOnSuccess { result ->
            cursor = HistoryUtils.lastDayIdOr(result, cursor)
        }
        .map { it.toList() }

    fun observeHistory(): Observable<List<HistoryDayItem>> {
        return dataLoaderFactory.observeSessions(limit = 10)
    }
}
