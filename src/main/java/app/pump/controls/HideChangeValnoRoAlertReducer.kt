/*
 * Clears the ValnoRo change alert flag, keeping every other field as it was.
 */
package app.pump.controls

import app.state.Transformer

object HideChangeValnoRoAlertReducer : Transformer<ControlsState> {
    override fun transform(oldState: ControlsState) = oldState.copy(showChangeValnoRoAlert = false)
}
