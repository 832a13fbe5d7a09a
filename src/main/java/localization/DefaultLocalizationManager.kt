/*
 * Holds the current Localization and swaps it when the language changes. The initial language is
 * loaded eagerly during construction.
 */
package localization

import io.reactivex.Completable

internal class DefaultLocalizationManager(
        private val localizationLoader: LocalizationLoader,
        initialLanguage: Language
) : LocalizationManager {

    private var localization: Localization = localizationLoader.loadLocalization(initialLanguage)

    override fun localization(): Localization = localization

    /**
     * Nothing runs until the Completable is subscribed. Asking for the current language again
     * skips the reload.
     */
    override fun changeLanguage(localizationId: String) : Completable = Completable.fromAction {
       val language = LocalizationManager.parse(localizationId)
        if (language != localization().language()) {
            localization = localizationLoader.loadLocalization(language)
        }
    }
}
