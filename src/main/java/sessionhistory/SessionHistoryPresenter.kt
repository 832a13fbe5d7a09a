package sessionhistory

import app.mvi.BasePresenter
import app.navigation.Navigator
import app.schedulers.ConnectionStreams

/**
 * The session history screen: the paged list of days and their sessions in the chosen volume unit.
 * A day row expands or collapses, the load-more row loads the next page, and a session opens its
 * summary.
 */
class SessionHistoryPresenter(
    private val viewModel: SessionHistoryViewModel,
    private val navigator: Navigator,
    private val schedulers: ConnectionStreams
) : BasePresenter<SessionHistoryState, SessionHistoryPresenterContract, SessionHistoryAction>(schedulers) {

    // Day and load-more clicks arrive on the main thread; the loads they start query the database
    // on the connected stream.
    override fun onStart() {
        val view = requireView()
        disposables.add(
            view.observeUserSessionId()
                .subscribe { navigator.openSummary(it, SUMMARY_REQUEST_CODE) }
        )

        bindIntents(
            mergeIntents(
                viewModel.observeSessionHistory(),
                viewModel.observeVolumeUnitChanges(),
                view.observeTimestamp().observeOn(schedulers.connectedStream)
                    .flatMapSingle { viewModel.observeSessionDetails(it) },
                view.observeRetry().observeOn(schedulers.connectedStream)
                    .flatMapSingle { viewModel.observeSessionsList() }
            ).subscribeOn(schedulers.connectedStream),
            SessionHistoryState()
        )
    }

    companion object {
        const val SUMMARY_REQUEST_CODE = 1
    }
}
