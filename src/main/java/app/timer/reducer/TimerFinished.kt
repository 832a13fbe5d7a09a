/*
 * Moves the state to FINISHED with the given minutes, keeping progress and both button flags
 * unchanged.
 */
package app.timer.reducer

import app.state.Transformer

data class TimerFinished(val minutes: Int) : Transformer<TimerViewState> {
    override fun transform(oldState: TimerViewState) = oldState.copy(
        minutes = this@TimerFinished.minutes,
        timerLifecycle = TimerLifecycle.FINISHED,
    )
}
