/*
 * Produces the timer's starting duration, read from preferences and clamped to configured bounds.
 * The stored minutes come from PreferenceSource as an Rx Single, and a stored 0 is replaced by the
 * configured default. The value is then clamped into a Result, with flags saying whether it may
 * still be decreased or increased, and the Single becomes a Flow that emits once and completes.
 */
package timer

import app.config.ConfigReader
import app.meltavel.PreferenceSource
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow

class GetInitialScheduledTimeUseCase(
    private val timerDefaultTimePreferences: PreferenceSource,
    config: ConfigReader
) : () -> Flow<GetInitialScheduledTimeUseCase.Result> {

    /**
     * The bounds are read from config once, when the object is constructed.
     */
    private val minimumTimerValue: Int = config.getInt("timer.minimum")
    private val maximumTimerValue: Int = config.getInt("timer.maximum")
    private val defaultTimerValue: Int = config.getInt("timer.default")

    private fun getMinutesStream(): Single<Int> {
        return timerDefaultTimePreferences.get(Int::class)
            .map { minutes -> if (minutes == 0) defaultTimerValue else minutes }
    }

    override fun invoke(): Flow<Result> =
        getMinutesStream()
            .map { minutes ->
                when {
                    // Example with a minimum of 5: a stored 3 yields minutes 5 with decrease
                    // disabled, and a value equal to the minimum is handled the same way.
                    minutes <= minimumTimerValue -> Result(
                        minutes = minimumTimerValue,
                        decreaseEnabled = false,
                        increaseEnabled = true
                    )

                    minutes >= maximumTimerValue -> Result(
                        minutes = maximumTimerValue,
                        decreaseEnabled = true,
                        increaseEnabled = false
                    )

                    else -> Result(
                        minutes = minutes,
                        decreaseEnabled = true,
                        increaseEnabled = true
                    )
                }
            }
            .toObservable()
            .asFlow()

    data class Result(
        val minutes: Int,
        val decreaseEnabled: Boolean,
        val increaseEnabled: Boolean
    )
}
