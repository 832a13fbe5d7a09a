/*
 * Sets the lifecycle to READY_TO_START with new minutes and button flags.
 */
package app.timer.reducer

import app.state.Transformer

data class TimerReadyToStart(val minutes: Int, val increaseButtonEnabled: Boolean, val decreaseButtonEnabled: Boolean) : Transformer<TimerViewState> {
    /**
     * Progress is not in this copy, so a value from an earlier run stays unless another step
     * overwrites it.
     */
    override fun transform(oldState: TimerViewState) = oldState.copy(
        minutes = this@TimerReadyToStart.minutes,
        timerLifecycle = TimerLifecycle.READY_TO_START,
        increaseButtonEnabled = this@TimerReadyToStart.increaseButtonEnabled,
        decreaseButtonEnabled = this@TimerReadyToStart.decreaseButtonEnabled,
    )
}
