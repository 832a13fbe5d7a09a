/*
 * State transformer that swaps in a new EvviTorState and keeps every other YourDeviceViewState
 * field unchanged.
 */
package evvitor.state

import app.menu.EvviTorState
import app.state.Transformer

data class UpdateSideMenu(
    private val evviTor: EvviTorState
) : Transformer<YourDeviceViewState> {

    override fun transform(oldState: YourDeviceViewState): YourDeviceViewState {
        return oldState.copy(
            evviTor = evviTor
        )
    }
}
