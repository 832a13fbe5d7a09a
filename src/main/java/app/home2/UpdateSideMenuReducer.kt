package app.home2

import app.menu.EvviTorState
import app.state.Transformer

data class UpdateSideMenu(
    private val evviTor: EvviTorState
) : Transformer<HomeState> {

    /**
     * Replaces only evviTor; session, guides and action stay untouched.
     */
    override fun transform(oldState: HomeState): HomeState {
        return oldState.copy(evviTor = evviTor)
    }
}
