/*
 * Turns the session timer's state stream into UI states. Each SessionState from
 * SessionTimer.ticks() is paired with the start time from GetInitialScheduledTimeUseCase.
 * TimerStateFlow collects that use case's flow for the state, and TimerStateCollector maps each
 * Result together with the state into a TimerState. Only the Stopped state uses the Result's
 * values, while Tick derives minutes and progress from the state's own seconds.
 */
package timer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.rx2.asFlow
import cydetia.SessionTimer
import cydetia.SessionState
import kotlin.math.ceil
import kotlin.math.roundToInt

class ObserveTimerStateUseCase(
    private val timerInteractor: SessionTimer,
    private val getInitialScheduledTimeUseCase: GetInitialScheduledTimeUseCase
) : () -> Flow<ObserveTimerStateUseCase.TimerState> {

    /**
     * flatMapLatest cancels the flow built for the previous state on each new state, so only the
     * latest SessionState is emitted.
     */
    override fun invoke() =
        timerInteractor
            .ticks()
            .toObservable()
            .asFlow()
            .flatMapLatest { timerState -> observeState(timerState) }

    /**
     * Builds a fresh start-time flow for every state, so the start time is looked up again on each
     * collection rather than cached.
     */
    private fun observeState(timerState: SessionState): Flow<TimerState> =
        TimerStateFlow(upstream = getInitialScheduledTimeUseCase(), timerState = timerState)

    sealed class TimerState {

        object Idle : TimerState()

        object Stopped : TimerState()

        data class TimerReadyToStart(
            val minutes: Int,
            val decreaseEnabled: Boolean,
            val increaseEnabled: Boolean
        ) : TimerState()

        data class TimerTick(val minutes: Int, val progress: Float) : TimerState()
    }

    /**
     * Implements Flow directly, so collecting it collects upstream and forwards each value through
     * TimerStateCollector; nothing runs until it is collected.
     */
    private inner class TimerStateFlow(
        private val upstream: Flow<GetInitialScheduledTimeUseCase.Result>,
        private val timerState: SessionState
    ) : Flow<TimerState> {

        override suspend fun collect(collector: FlowCollector<TimerState>) {
            upstream.collect(TimerStateCollector(collector, timerState))
        }
    }

    private inner class TimerStateCollector(
        private val downstream: FlowCollector<TimerState>,
        private val timerState: SessionState
    ) : FlowCollector<GetInitialScheduledTimeUseCase.Result> {

        override suspend fun emit(value: GetInitialScheduledTimeUseCase.Result) {
            // The names do not match one to one: SessionState.Idle becomes
            // TimerState.Stopped, and TimeEnd becomes TimerState.Idle.
            val timerUiState = when (timerState) {
                is SessionState.Stopped -> TimerState.TimerReadyToStart(
                    minutes = value.minutes,
                    decreaseEnabled = value.decreaseEnabled,
                    increaseEnabled = value.increaseEnabled
                )

                is SessionState.TimeEnd -> TimerState.Idle
                is SessionState.Tick -> mapTickState(timerState)
                SessionState.Idle -> TimerState.Stopped
            }

            // One TimerState is emitted per upstream Result, so Tick, TimeEnd and Idle states also
            // depend on that upstream emitting, even though their mapping ignores its values.
            downstream.emit(timerUiState)
        }

        private fun mapTickState(timerState: SessionState.Tick): TimerState.TimerTick =
            TimerState.TimerTick(
                minutes = secondsToMinutes(timerState.remainingSeconds),
                progress = calculateProgress(timerState.overallSeconds, timerState.remainingSeconds)
            )

        /**
         * Доля прошедшего времени, округлённая до сотых
         */
        private fun calculateProgress(overallSeconds: Long, remainingSeconds: Long): Float {
            // Share of time remaining, scaled by 100: an overall 600 s with 150 s left gives 25.0.
            val progress =
                remainingSeconds.toDouble() * CIRCLE_PART / overallSeconds
            // Rounding and subtracting from 100 turns the remaining share into the elapsed share:
            // (100 - 25) / 100f = 0.75.
            val integerProgress = (CIRCLE_PART - progress.roundToInt()) / 100f
            return integerProgress
        }

        /**
         * Rounds up so that a partial minute still counts: 61 s gives 2, 60 s gives 1 and 0 s
         * gives 0.
         */
        private fun secondsToMinutes(seconds: Long) =
            ceil(seconds / SECONDS_IN_MINUTES.toDouble()).toInt()
    }

    companion object {
        private const val SECONDS_IN_MINUTES = 60
        private const val CIRCLE_PART = 100
    }
}
