/*
 * Switches the bottom button to SHOW_START, re-enables it and hides the finish alert, all in one
 * copy.
 */
package app.pump.controls

import app.pump.state.BottomButtonState
import app.state.Transformer

object ShowStartReducer : Transformer<ControlsState> {
    override fun transform(oldState: ControlsState) = oldState.copy(
        bottomButtonState = BottomButtonState.SHOW_START,
        bottomButtonEnabled = true,
        showFinishAlert = false
    )
}
