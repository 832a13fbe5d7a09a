/*
 * Relays first-session alert requests to FirstSessionAlert; a value emitted while nothing
 * subscribes is lost.
 */
package firstsession

import io.reactivex.subjects.PublishSubject

class FirstSessionBridge {
    internal val alertSubject: PublishSubject<Boolean> = PublishSubject.create()

    fun emit(showFirstSessionAlert: Boolean) = alertSubject.onNext(showFirstSessionAlert)
}
