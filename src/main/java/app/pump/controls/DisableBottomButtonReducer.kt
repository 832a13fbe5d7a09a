/*
 * Disables the bottom button and hides the finish alert in one step, keeping all other fields.
 */
package app.pump.controls

import app.state.Transformer

object DisableBottomButtonReducer : Transformer<ControlsState> {
    override fun transform(oldState: ControlsState) = oldState.copy(
        bottomButtonEnabled = false,
        showFinishAlert = false
    )
}
