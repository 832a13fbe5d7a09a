/*
 * Wraps a platform locale as a value compared and hashed only by its language tag; the string
 * constructor parses through the provider in LocaleProviderHolder.
 */
package locale

// Immutable representation of a locale entry, compared by its language tag.
class LocaleItem(val platformLocale: PlatformLocale) {

    constructor(languageTag: String) : this(LocaleProviderHolder.instance.parseLocale(languageTag))

    val languageTag: String
        get() = platformLocale.languageTag

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is LocaleItem) {
            return false
        }
        if (this === other) {
            return true
        }
        // Two items built from different locale objects that both report "en-US" are equal.
        return languageTag == other.languageTag
    }

    override fun hashCode(): Int {
        return languageTag.hashCode()
    }

    override fun toString(): String {
        return languageTag
    }

    companion object
}
