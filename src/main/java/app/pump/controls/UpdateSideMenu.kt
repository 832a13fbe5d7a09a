/*
 * Replaces the evviTor state with the carried value, leaving pages, the button and alerts
 * unchanged.
 */
package app.pump.controls

import app.menu.EvviTorState
import app.state.Transformer

data class UpdateSideMenu(
    val evviTor: EvviTorState
) : Transformer<ControlsState> {

    override fun transform(oldState: ControlsState) = oldState.copy(evviTor = evviTor)
}
