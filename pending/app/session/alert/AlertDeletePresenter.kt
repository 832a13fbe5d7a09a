package app.session.alert

import app.sessions.SessionsRepository
import gr.a_2
import io.reactivex.Observable
import jq.b_2

class AlertDeletePresenter(
    private val sessionsRepository: SessionsRepository,
    private val alertOperationResult: AlertResultRelay
) {

    // Holds the subscriptions made while the view is attached
    private val disposables = b_2()

    fun attach(view: DeleteSessionView) {
        disposables.c(view.confirmations()
            // Main thread scheduler
            .observeOn(a_2.c())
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
        disposables.e()
    }

    private fun deleteSession(sessionId: String): Observable<AlertResultRelay.AlertOutcome> {
        // An empty id publishes FAIL without touching the repository.
        return if (sessionId.isNotEmpty()) {
            // This lookup runs on the main thread; if it throws, the error skips onErrorReturn and
            // reaches the error handler.
            val deletedUserSession = sessionsRepository.getUserSessionById(sessionId)
                .copy(editedByUser = true)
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
