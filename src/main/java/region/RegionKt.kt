/*
 * Derives the Region from the country of the first configured locale.
 */
package region

import android.app.Application

fun Application.getDeviceCountryCode(): String =
    resources.configuration.locales.get(0).country

fun Application.getDeviceRegion(): Region {
    return Region.fromCountryCode(getDeviceCountryCode())
}
