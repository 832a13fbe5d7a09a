/*
 * Transformer that swaps in a new EvviTorState as evviTor, replacing the whole object rather than
 * merging into it.
 */
package profile.settings

import app.menu.EvviTorState
import app.state.Transformer

data class UpdateSideMenu(private val evviTor: EvviTorState) :
    Transformer<UserProfileSettingsState> {

    override fun transform(oldState: UserProfileSettingsState): UserProfileSettingsState {
        return oldState.copy(
            evviTor = evviTor
        )
    }

}
