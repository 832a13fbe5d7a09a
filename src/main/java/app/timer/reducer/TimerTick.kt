/*
 * Writes the tick's minutes and progress and sets RUNNING whatever the old lifecycle was; button
 * flags stay unchanged.
 */
package app.timer.reducer

import app.state.Transformer

data class TimerTick(val minutes: Int, val progress: Float) : Transformer<TimerViewState> {
    override fun transform(oldState: TimerViewState) = oldState.copy(
        minutes = this@TimerTick.minutes,
        progress = this@TimerTick.progress,
        timerLifecycle = TimerLifecycle.RUNNING,
    )
}
