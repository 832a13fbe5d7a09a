/*
 * Raises the ValnoRo change alert flag and leaves all other fields untouched.
 */
package app.pump.controls

import app.state.Transformer

object ShowChangeValnoRoAlertReducer : Transformer<ControlsState> {
    override fun transform(oldState: ControlsState) = oldState.copy(showChangeValnoRoAlert = true)
}
