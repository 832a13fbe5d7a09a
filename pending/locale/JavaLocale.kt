package locale

import java.util.Locale

// Wraps a java.util.Locale as a platform locale.
class JavaLocale(val javaLocale: Locale) : PlatformLocale {

    /**
     * Rebuilt from the wrapped Locale on every read, using toLanguageTag to give a BCP 47 tag.
     */
    override val languageTag: String
        get() = javaLocale.toLanguageTag()
}
