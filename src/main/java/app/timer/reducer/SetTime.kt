/*
 * Reducer step that copies in new minutes and both button flags, leaving progress and lifecycle as
 * the old state had them.
 */
package app.timer.reducer

import app.state.Transformer

data class SetTime(val minutes: Int, val increaseButtonEnabled: Boolean, val decreaseButtonEnabled: Boolean) : Transformer<TimerViewState> {
    override fun transform(oldState: TimerViewState) = oldState.copy(
        minutes = this@SetTime.minutes,
        increaseButtonEnabled = this@SetTime.increaseButtonEnabled,
        decreaseButtonEnabled = this@SetTime.decreaseButtonEnabled
    )
}
