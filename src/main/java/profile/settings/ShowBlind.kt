/*
 * Transformer that sets blindRes to the given string, replacing any previous value, while
 * HideBlind resets it to null.
 */
package profile.settings

import app.state.Transformer

data class ShowBlind(
    private val blindRes: String
) : Transformer<UserProfileSettingsState> {

    override fun transform(oldState: UserProfileSettingsState): UserProfileSettingsState {
        return oldState.copy(
            blindRes = blindRes
        )
    }

}
