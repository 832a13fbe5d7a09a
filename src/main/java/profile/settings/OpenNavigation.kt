/*
 * Transformer that copies the settings state with navigationEnabled set back to true, its default.
 */
package profile.settings

import app.state.Transformer

object OpenNavigation : Transformer<UserProfileSettingsState> {

    override fun transform(oldState: UserProfileSettingsState): UserProfileSettingsState {
        return oldState.copy(
            navigationEnabled = true
        )
    }

}
