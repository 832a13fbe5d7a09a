package app.timer2

import app.timing.CancellableTimer
import io.reactivex.Completable
import cydetia.SessionTimer

internal class CancelNotificationsAction constructor(
    private val timerInteractor: SessionTimer,
    private val notificationWorkManager: CancellableTimer
) : () -> Completable {
    /**
     * Cancellation runs after the value from stop(false). An error there skips it.
     */
    override fun invoke(): Completable = timerInteractor.stop(false)
        .flatMapCompletable { Completable.fromSingle(notificationWorkManager.cancel()) }
}
