/*
 * Stateless reducer step that only sets the lifecycle to RUNNING, keeping every other field.
 */
package app.timer.reducer

import app.state.Transformer

object TimerStarted : Transformer<TimerViewState> {
    override fun transform(oldState: TimerViewState) = oldState.copy(
        timerLifecycle = TimerLifecycle.RUNNING,
    )
}
