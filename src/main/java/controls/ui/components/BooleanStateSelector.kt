/*
 * Exposes whether the bottom button is enabled, read from ControlsState.
 */
package controls.ui.components

import app.pump.controls.ControlsState

internal object BooleanStateSelector : (ControlsState) -> Boolean {
    override fun invoke(state: ControlsState) = state.bottomButtonEnabled
}
