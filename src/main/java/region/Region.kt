/*
 * Maps a country code to a coarse Region by exact, case-sensitive string comparison.
 */
package region

import java.util.Locale

enum class Region {
    US,
    EU,
    UAE,
    OTHER;

    companion object {
        fun fromCountryCode(country: String): Region = when {
            country == Locale.US.country -> US
            // Locale.UK and Locale.GERMANY give GB and DE, so ten codes map to EU; any unlisted
            // code, including lowercase input, falls to OTHER.
            country == Locale.UK.country ||
                    country == Locale.GERMANY.country ||
                    country == "CH" ||
                    country == "SE" ||
                    country == "NO" ||
                    country == "DK" ||
                    country == "FI" ||
                    country == "BE" ||
                    country == "NL" ||
                    country == "ES" -> EU
            country == "AE" -> UAE
            else -> OTHER
        }
    }
}
