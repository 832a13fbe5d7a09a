/*
 * Raises the finish alert flag and leaves every other field untouched.
 */
package app.pump.controls

import app.state.Transformer

object ShowFinishAlertReducer : Transformer<ControlsState> {
    override fun transform(oldState: ControlsState) = oldState.copy(showFinishAlert = true)
}
