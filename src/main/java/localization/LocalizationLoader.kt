/*
 * Builds a Localization for one language, as AssetLocalizationLoader does from assets.
 */
package localization

interface LocalizationLoader {

    fun loadLocalization(initialLanguage: Language): Localization
}
