/*
 * Transformer that clears blindRes to null, keeping every other state field unchanged.
 */
package profile.settings

import app.state.Transformer

object HideBlind : Transformer<UserProfileSettingsState> {

    override fun transform(oldState: UserProfileSettingsState): UserProfileSettingsState {
        return oldState.copy(
            blindRes = null
        )
    }

}
