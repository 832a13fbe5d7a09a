/*
 * Builds the localization stack: an asset-based loader feeds a default manager, which is wrapped
 * in a stateful reactive manager that starts from the resolved initial language.
 */
package app.di

import android.app.Application
import app.settings.PumpPreferences
import localization.AssetLocalizationLoader
import localization.DefaultLocalizationManager
import localization.Language
import localization.LocalizationLoader
import localization.LocalizationManager
import localization.ReactiveLocalizationManager
import localization.StatefulLocalizationManager
import java.util.Locale

open class LocalizationModule(private val application: Application) {

    open fun provideLocalization(localizationLoader: LocalizationLoader, initialLanguage: Language): ReactiveLocalizationManager =
        StatefulLocalizationManager(DefaultLocalizationManager(localizationLoader, initialLanguage))

    fun provideLocalizationLoader(): LocalizationLoader = AssetLocalizationLoader(application)

    /**
     * With a stored refresh token the saved language wins; otherwise the default locale's
     * toString, such as en_US, is parsed into a Language.
     */
    fun resolveInitialLanguage(preferences: PumpPreferences, defaultLocale: Locale): Language =
        (if (preferences.hasRefreshToken()) preferences.getLanguage() else defaultLocale.toString())
            .let { LocalizationManager.parse(it) }
}
