package app.timer2

import app.timing.CancellableTimer
import io.reactivex.Completable
import cydetia.SessionTimer

internal class CancelNotificationsAction constructor(
    private val timerInteractor: SessionTimer,
    private val notificationWorkManager: CancellableTimer
) : () -> Completable {
    /**
     * Cancellation runs after each value from enable(false). An error there skips it.
     */
    override fun invoke(): Completable = timerInteractor.enable(false)
        .flatMapCompletable { Completable.w(notificationWorkManager.cancel()) }
}
