package app.settings.state

import app.state.Transformer

data class UpdateEnableNavigation(
    val enableNavigation: Boolean
) : Transformer<PersonalizationAndPreferencesState> {
    override fun transform(state: PersonalizationAndPreferencesState): PersonalizationAndPreferencesState = reduce(state)

    /**
     * Copies the state with navigationEnabled set; all other fields are kept.
     */
    fun reduce(state: PersonalizationAndPreferencesState): PersonalizationAndPreferencesState =
        state.copy(navigationEnabled = enableNavigation)
}
