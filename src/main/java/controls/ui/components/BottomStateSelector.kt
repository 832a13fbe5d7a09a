/*
 * Exposes which bottom button variant to show, read from ControlsState.
 */
package controls.ui.components

import app.pump.controls.ControlsState
import app.pump.state.BottomButtonState

internal object BottomStateSelector : (ControlsState) -> BottomButtonState {
    override fun invoke(state: ControlsState) = state.bottomButtonState
}
