package app.session.alert

import hr.c_2
import io.reactivex.Observable

/**
 * Passes the delete alert's outcome from the presenter to its observers.
 */
class AlertResultRelay {
    // Subject that hands each published outcome to its observers
    private val subject = c_2.f<AlertOutcome>()

    fun observe(): Observable<AlertOutcome> = subject

    fun publish(operation: AlertOutcome) {
        subject.onNext(operation)
    }

    enum class AlertOutcome {
        SUCCESS, FAIL
    }
}
