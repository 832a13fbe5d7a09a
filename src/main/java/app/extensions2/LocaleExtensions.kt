package app.extensions2

import java.util.Locale

// Language and region part of the locale, e.g. "en_GB"; falls back to "en_ZZ" for language-only locales.
fun Locale.localeKey() = if (toString().length > 2) {
    // Drops any script or variant suffix, e.g. "sr_RS_#Latn" gives "sr_RS".
    toString().substring(0, 5)
} else {
    "en_ZZ"
}
