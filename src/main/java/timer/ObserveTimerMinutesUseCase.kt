/*
 * Saves the chosen minutes to the overall-time preference, schedules the notification, saves them
 * to the default-time preference, then starts the session timer, each step waiting on the previous
 * one through concat operators.
 */
package timer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import app.meltavel.PreferenceSource
import cydetia.SessionTimer
import app.timing.CancellableTimer
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ObserveTimerMinutesUseCase(
    private val timerInteractor: SessionTimer,
    private val timerOverallTimePreferences: PreferenceSource,
    private val timerDefaultTimePreferences: PreferenceSource,
    private val timerNotification: CancellableTimer
) : (Int) -> Flow<Unit> {

    override fun invoke(minutes: Int): Flow<Unit> {
        return timerOverallTimePreferences
            .set(minutes, Boolean::class)
            .toObservable()
            .concatMapSingle {
                // The scheduler takes seconds, so 25 minutes becomes 1500.
                timerNotification.schedule(minutes.toDuration(DurationUnit.MINUTES).toLong(DurationUnit.SECONDS))
            }
            .concatMap {
                timerDefaultTimePreferences
                    .set(minutes, Boolean::class)
                    .toObservable()
            }
            .concatMapSingle {
                // The same seconds value goes in as both start arguments; the flow emits Unit only
                // when start yields true.
                val secs = minutes.toDuration(DurationUnit.MINUTES).toInt(DurationUnit.SECONDS)
                timerInteractor.start(secs, secs)
            }
            .filter { it }
            .map { }
            .asFlow()
    }
}
