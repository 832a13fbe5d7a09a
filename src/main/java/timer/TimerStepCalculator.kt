/*
 * Computes the timer duration after one press of increase or decrease. invoke shifts
 * currentMinutes by the configured interval in the requested direction. It then clamps the result
 * to the configured bounds and reports which directions remain usable, in the same way that
 * GetInitialScheduledTimeUseCase clamps the starting value.
 */
package timer

import app.config.ConfigReader

class TimerStepCalculator(config: ConfigReader) : (TimerStepCalculator.Params) -> TimerStepCalculator.Result {

    private val minimumTimerValue: Int = config.getInt("timer.minimum")
    private val maximumTimerValue: Int = config.getInt("timer.maximum")
    private val timeInterval: Int = config.getInt("timer.time_interval")

    override fun invoke(params: Params): Result {
        val newValue = when (params.changeType) {
            ChangeType.INCREASE -> params.currentMinutes + timeInterval
            ChangeType.DECREASE -> params.currentMinutes - timeInterval
        }

        // Example with an interval of 5, a minimum of 5 and a maximum of 60: decreasing from 10
        // gives 5, which reaches the minimum, so decrease is disabled; increasing from 55 gives
        // 60, which disables increase.
        return when {
            newValue <= minimumTimerValue -> Result(
                minutes = minimumTimerValue,
                increaseEnabled = true,
                decreaseEnabled = false
            )

            newValue >= maximumTimerValue -> Result(
                minutes = maximumTimerValue,
                increaseEnabled = false,
                decreaseEnabled = true
            )

            else -> Result(
                minutes = newValue,
                increaseEnabled = true,
                decreaseEnabled = true
            )
        }
    }

    data class Result(
        val minutes: Int,
        val increaseEnabled: Boolean,
        val decreaseEnabled: Boolean
    )

    data class Params(
        val currentMinutes: Int,
        val changeType: ChangeType
    )

    enum class ChangeType {
        INCREASE,
        DECREASE
    }
}
