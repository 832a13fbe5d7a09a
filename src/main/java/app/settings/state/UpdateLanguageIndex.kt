/*
 * Transformer that stores a new selected language index and flags whether the language at that
 * index differs from the current one.
 */
package app.settings.state

import app.state.Transformer

data class UpdateLanguageIndex(
    val newLanguageIndex: Int
) : Transformer<PersonalizationAndPreferencesState> {
    override fun transform(state: PersonalizationAndPreferencesState): PersonalizationAndPreferencesState = reduce(state)

    /**
     * The index must lie within availableLanguages or the lookup throws. With languages [A, B] and
     * current A, index 1 sets the flag to true and index 0 sets it to false.
     */
    fun reduce(
        oldState: PersonalizationAndPreferencesState
    ): PersonalizationAndPreferencesState =
        oldState.copy(
            selectedLanguageIndex = this.newLanguageIndex,
            selectedLanguageDifferentThanCurrentLanguage =
                oldState.availableLanguages[newLanguageIndex] != oldState.currentLanguage
        )
}
