/*
 * Holds the history list and publishes it as UserSessions snapshots through a BehaviorSubject.
 * observeHistory must run first, because it creates the data source that every other load uses. It
 * starts a refresh that reloads the first page on later session changes, then loads that page and
 * streams state. Paging appends to the list, loading from a day replaces it, and disposal fires
 * disposeSignal to stop refreshes.
 */
package history

import app.history.model.HistoryItem
import io.reactivex.Observable
import io.reactivex.Single

class HistoryPresenter(private val dataLoaderFactory: HistoryLoaderFactory) : OnLastItemListener,
    HistorySource {

    /**
     * Shared with the data source by reference, with insertion order kept.
     */
    private val expandedIds = LinkedHashSet<Long>()

    private lateinit var dataSource: HistoryDataSource

    /**
     * Copied into the data source once, in observeHistory; later cursor moves happen only there.
     */
    private var cursor: Long = -1L
    private var hasMore = false

    private var items = mutableListOf<HistoryItem>()

    private val stateSubject = io.reactivex.subjects.BehaviorSubject.create<UserSessions>()
    private val disposeSignal = io.reactivex.subjects.PublishSubject.create<Unit>()

    override fun onLastItemId(id: Long) {
        expandedIds.add(id)
    }

    override fun observeHistory(): Observable<UserSessions> {
        dataSource = HistoryDataSource(dataLoaderFactory, this, expandedIds, cursor)

        // Both handlers are empty; this subscription ends only through takeUntil when
        // disposeSignal fires.
        observeRefreshes().subscribe({ }, { })
        return loadInitial()
            .flatMapObservable { observeState() }
            .doFinally { disposeSignal.onNext(Unit) }
    }

    override fun loadHistoryFrom(id: Long): Single<List<HistoryItem>> {
        val isExpanded = expandedIds.contains(id)
        // Toggles the id: a second request for the same day removes it before reloading.
        if (isExpanded) {
            expandedIds.remove(id)
        } else if (!isExpanded) {
            expandedIds.add(id)
        }

        return dataSource.loadTillDay()
            .doOnSuccess {
                items = it.toMutableList()
                stateSubject.onNext(UserSessions(items, hasMore))
            }
    }

    override fun loadHistory(): Single<List<HistoryItem>> {
        return dataSource.loadMore()
            .doOnSuccess {
                items.addAll(it)
                // A full page means more may follow: 10 items gives true, 7 gives false.
                hasMore = it.size >= 10
                stateSubject.onNext(UserSessions(items, hasMore))
            }
    }

    private fun loadInitial(): Single<List<HistoryItem>> {
        return dataSource.loadInitial()
            .doOnSuccess {
                items = it.toMutableList()
                hasMore = it.size >= 10
                stateSubject.onNext(UserSessions(items, hasMore))
            }
    }

    // Reloads from the start on every session change after the first emission,
    // until the state stream is disposed.
    private fun observeRefreshes(): Observable<List<HistoryItem>> {
        return dataSource.observeHistory()
            .takeUntil(disposeSignal)
            .skip(1)
            .flatMapSingle {
                loadInitial()
            }
    }

    private fun observeState(): Observable<UserSessions> {
        return stateSubject
            .doOnDispose {
                disposeSignal.onNext(Unit)
            }
    }
}
