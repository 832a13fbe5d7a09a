/*
 * Copies the token fields of an auth response into the preferences, skipping each null field so
 * the value stored earlier stays.
 */
package app.mapping

import app.settings.PumpPreferences
import app.pump.model2.AuthTokenResponse
import datetime.toSeconds

internal fun PumpPreferences.applyAuthToken(authTokenResponse: AuthTokenResponse) {
    val frsAuthToken = authTokenResponse.accessToken
    if (frsAuthToken != null) setAccessToken(frsAuthToken)

    val refreshToken = authTokenResponse.refreshToken
    if (refreshToken != null) setRefreshToken(refreshToken)

    val expiresIn = authTokenResponse.expiresIn
    if (expiresIn != null) {
        // The expiry is the lifetime plus the current time, so 3600 plus 1000 gives 4600.
        val expiry = expiresIn.toInt() + toSeconds(System.currentTimeMillis())
        setTokenExpiration(expiry)
    }
}
