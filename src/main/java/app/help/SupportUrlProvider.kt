/*
 * Builds the support URL as the configured "url.support" string followed by a locale key derived
 * from the current localization's language and defaultLocale.
 */
package app.help

import app.config.ConfigReader
import localization.LocalizationManager
import localization.localeKey
import java.util.Locale

class SupportUrlProvider(
    private val localizationManager: LocalizationManager,
    private val config: ConfigReader,
    private val defaultLocale: Locale
) : () -> String {

    /**
     * Localization is read on each invoke, so the suffix follows the language current at call
     * time.
     */
    override fun invoke(): String =
        config.getString("url.support").plus(
            localizationManager.localization().language().localeKey(defaultLocale)
        )
}
