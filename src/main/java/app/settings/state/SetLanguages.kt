/*
 * Transformer that replaces the list of available languages. UpdateLanguageIndex indexes into this
 * list, so the list must be set before any index is chosen.
 */
package app.settings.state

import app.state.Transformer
import localization.Language

data class SetLanguages(
    val languages: List<Language>
) : Transformer<PersonalizationAndPreferencesState> {
    override fun transform(state: PersonalizationAndPreferencesState): PersonalizationAndPreferencesState = reduce(state)

    fun reduce(
        oldState: PersonalizationAndPreferencesState
    ): PersonalizationAndPreferencesState =
        oldState.copy(availableLanguages = this.languages)
}
