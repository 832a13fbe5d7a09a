/*
 * Transformer that stores the given blindRes string in the settings state and keeps all other
 * fields; ResetState clears it back to null.
 */
package app.settings.state

import app.state.Transformer

/**
 * Shows the blind screen
 */
data class ShowBlind(
    val blindRes: String
) : Transformer<PersonalizationAndPreferencesState> {
    override fun transform(state: PersonalizationAndPreferencesState): PersonalizationAndPreferencesState = reduce(state)

    fun reduce(
        oldState: PersonalizationAndPreferencesState
    ): PersonalizationAndPreferencesState =
        oldState.copy(blindRes = this.blindRes)
}
