/*
 * Transformer that sets the current language. The selectedLanguageDifferentThanCurrentLanguage
 * flag is not recomputed here and keeps its old value until UpdateLanguageIndex runs.
 */
package app.settings.state

import app.state.Transformer
import localization.Language

data class UpdateCurrentLanguage(
    val language: Language
) : Transformer<PersonalizationAndPreferencesState> {
    override fun transform(state: PersonalizationAndPreferencesState): PersonalizationAndPreferencesState = reduce(state)

    fun reduce(
        oldState: PersonalizationAndPreferencesState
    ): PersonalizationAndPreferencesState =
        oldState.copy(currentLanguage = this.language)
}
