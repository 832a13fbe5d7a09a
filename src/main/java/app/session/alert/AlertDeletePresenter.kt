package app.session.alert

import app.sessions.SessionsRepository
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class AlertDeletePresenter(
    private val sessionsRepository: SessionsRepository,
    private val alertOperationResult: AlertResultRelay
) {

    // Holds the subscriptions made while the view is attached
    private val disposables = CompositeDisposable()

    fun attach(view: DeleteSessionView) {
        disposables.add(view.confirmations()
            // IO scheduler: the lookup and the update below touch the database
            .observeOn(Schedulers.io())
            .concatMap(::deleteSession)
            .subscribe({
                alertOperationResult.publish(it)
                view.close()
            }, {
                alertOperationResult.publish(AlertResultRelay.AlertOutcome.FAIL)
                view.close()
            }))
    }

    fun detach() {
        disposables.clear()
    }

    private fun deleteSession(sessionId: String): Observable<AlertResultRelay.AlertOutcome> {
        // An empty id publishes FAIL without touching the repository.
        return if (sessionId.isNotEmpty()) {
            // This lookup runs on the IO thread; if it throws, the error skips onErrorReturn and
            // reaches the error handler.
            val deletedUserSession = sessionsRepository.getUserSessionById(sessionId)
                .copy(isRemovedByUser = true)
            Observable.fromCallable {
                sessionsRepository.updateUserSessionCount(deletedUserSession)
            }
                .map { AlertResultRelay.AlertOutcome.SUCCESS }
                .onErrorReturn { AlertResultRelay.AlertOutcome.FAIL }
        } else {
            Observable.just(AlertResultRelay.AlertOutcome.FAIL)
        }
    }
}
