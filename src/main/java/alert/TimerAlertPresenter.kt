/*
 * Turns session timer ticks into timer alerts that carry the elapsed whole minutes. Only end
 * states flagged to show an alert pass through, and a debounce keeps just the last value of a
 * quick burst.
 */
package alert

import domain.Alert
import firstsession.AlertPresenter
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import cydetia.SessionState
import cydetia.SessionState.TimeEnd
import cydetia.SessionTimer

class TimerAlertPresenter(
    private val timerInteractor: SessionTimer
) : AlertPresenter {

    override fun observe(): Observable<Alert> = timerInteractor.ticks()
        .filter { isTimerRunning(it) }
        .map { it.toMinutes() }
        .debounce(500L, TimeUnit.MILLISECONDS)
        .map { it.toTimerAlert() }
        .toObservable()

    override fun reset() {
        throw UnsupportedOperationException("Timer alert can't reset show state")
    }

    private fun Int.toTimerAlert(): Alert = timerAlert(this)

    private fun isTimerRunning(state: SessionState): Boolean {
        return state is TimeEnd && state.showAlert
    }

    private fun timerAlert(timeInMinutes: Int) =
        Alert.TimerAlertState("TIMER", timeInMinutes)

    /**
     * This cast holds only because the isTimerRunning filter runs first in observe.
     */
    private fun SessionState.toMinutes(): Int = (this as TimeEnd).toMinutes()

    /**
     * The conversion truncates to whole minutes, so 150 seconds becomes 2.
     */
    private fun TimeEnd.toMinutes() = overallTimeInSeconds
        .toDuration(DurationUnit.SECONDS)
        .toInt(DurationUnit.MINUTES)
}
