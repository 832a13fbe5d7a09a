/*
 * Transformer that returns a copy of the settings state with blindRes set to null and every other
 * field kept; ShowBlind sets the same field.
 */
package app.settings.state

import app.state.Transformer

/**
 * Clears the blind resource of the state
 */
object ResetState : Transformer<PersonalizationAndPreferencesState> {
    override fun transform(state: PersonalizationAndPreferencesState): PersonalizationAndPreferencesState = reduce(state)

    fun reduce(oldState: PersonalizationAndPreferencesState): PersonalizationAndPreferencesState =
        oldState.copy(blindRes = null)
}
