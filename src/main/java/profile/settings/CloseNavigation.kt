/*
 * Transformer that returns a copy of the settings state with navigationEnabled set to false.
 */
package profile.settings

import app.state.Transformer

object CloseNavigation : Transformer<UserProfileSettingsState> {

    override fun transform(oldState: UserProfileSettingsState): UserProfileSettingsState {
        return oldState.copy(
            navigationEnabled = false
        )
    }

}
