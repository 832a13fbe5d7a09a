package firstsession

import hr.c_2

class FirstSessionBridge {
    internal val alertSubject: c_2<Boolean> = c_2.f()

    /**
     * Both true and false are forwarded, and FirstSessionAlert acts only on true.
     */
    fun emit(showFirstSessionAlert: Boolean) = alertSubject.onNext(showFirstSessionAlert)
}
