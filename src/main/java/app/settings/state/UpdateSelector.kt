/*
 * Transformer that sets which preferences selector is shown. Passing null sets preferencesSelector
 * to null, while the other fields stay as they were.
 */
package app.settings.state

import app.state.Transformer

data class UpdateSelector(
    val show: PreferencesSelector?
) : Transformer<PersonalizationAndPreferencesState> {
    override fun transform(state: PersonalizationAndPreferencesState): PersonalizationAndPreferencesState = reduce(state)

    fun reduce(oldState: PersonalizationAndPreferencesState): PersonalizationAndPreferencesState =
        oldState.copy(preferencesSelector = this.show)
}
