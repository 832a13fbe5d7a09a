package app.extensions2

import java.util.Locale

// Language and region part of the locale, e.g. "en_GB"; falls back to "en_ZZ" otherwise.
fun Locale.localeKey() = if (language.length == 2 && country.length == 2) {
    // Drops any script or variant suffix, e.g. "sr_RS_#Latn" gives "sr_RS".
    "${language}_$country"
} else {
    "en_ZZ"
}
