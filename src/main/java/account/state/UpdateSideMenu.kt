package account.state

import app.menu.EvviTorState
import app.state.Transformer

data class UpdateSideMenu(private val evviTor: EvviTorState) : Transformer<YourAccountState> {
    /**
     * Swaps in the whole evviTor state and leaves other fields unchanged.
     */
    override fun transform(oldState: YourAccountState): YourAccountState {
        return oldState.copy(evviTor = evviTor)
    }
}
