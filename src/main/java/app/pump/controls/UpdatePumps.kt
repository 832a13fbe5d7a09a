/*
 * Swaps in the carried pages and bottom button state; bottomButtonEnabled and both alert flags
 * stay as they were.
 */
package app.pump.controls

import app.pump.state.BottomButtonState
import app.state.Transformer

data class UpdatePumps(
    val pages: PumpPages,
    val bottomButtonState: BottomButtonState
) : Transformer<ControlsState> {

    override fun transform(oldState: ControlsState) = oldState.copy(
        pages = pages,
        bottomButtonState = bottomButtonState
    )
}
