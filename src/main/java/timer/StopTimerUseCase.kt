/*
 * Stops the session timer and cancels the notification, then, only when cancel yields true, loads
 * the initial scheduled time and reshapes it into a Result.
 */
package timer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow
import cydetia.SessionTimer
import app.timing.CancellableTimer

class StopTimerUseCase(
    private val timerInteractor: SessionTimer,
    private val timerNotification: CancellableTimer,
    private val getInitialScheduledTimeUseCase: GetInitialScheduledTimeUseCase
) : () -> Flow<StopTimerUseCase.Result> {

    override fun invoke(): Flow<Result> {
        return timerInteractor
            .stop(false)
            .toObservable()
            .concatMapSingle {
                timerNotification.cancel()
            }
            .filter { it }
            .asFlow()
            .flatMapMerge {
                getInitialScheduledTimeUseCase()
            }
            .map {
                Result(it.minutes, it.increaseEnabled, it.decreaseEnabled)
            }
    }

    /**
     * Fields are copied one-to-one from the initial scheduled time.
     */
    data class Result(
        val minutes: Int,
        val increaseEnabled: Boolean,
        val decreaseEnabled: Boolean
    )
}
