package app.session.alert

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Passes the delete alert's outcome from the presenter to its observers.
 */
class AlertResultRelay {
    // Subject that hands each published outcome to its observers
    private val subject = PublishSubject.create<AlertOutcome>()

    fun observe(): Observable<AlertOutcome> = subject

    fun publish(operation: AlertOutcome) {
        subject.onNext(operation)
    }

    enum class AlertOutcome {
        SUCCESS, FAIL
    }
}
