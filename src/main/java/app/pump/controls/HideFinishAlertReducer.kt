/*
 * Clears the finish alert flag, keeping every other ControlsState field as it was.
 */
package app.pump.controls

import app.state.Transformer

object HideFinishAlertReducer : Transformer<ControlsState> {
    override fun transform(oldState: ControlsState) = oldState.copy(showFinishAlert = false)
}
