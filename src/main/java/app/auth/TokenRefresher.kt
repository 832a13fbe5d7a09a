/*
 * Refreshes the session on demand and reports whether a login is needed, reading and writing
 * tokens in PumpPreferences. refresh makes a blocking refresh-token call only when a refresh token
 * is stored, applies the returned tokens via applyAuthToken, and turns IOExceptions into false.
 */
package app.auth

import com.welvatec.elviepump.remote.service.RefreshTokenService
import timber.log.Timber
import datetime.isExpired
import app.api.request.AuthTokenRefreshTokenRequest
import app.mapping.applyAuthToken
import app.pump.model2.AuthTokenResponse
import app.settings.PumpPreferences
import java.io.IOException
import retrofit2.Response

class TokenRefresher(
    private val pumpPreferences: PumpPreferences,
    private val refreshTokenService: RefreshTokenService,
) : TokenRefreshCheck {

    override fun refresh(): Boolean {
        return try {
            refreshSession()
        } catch (e: IOException) {
            Timber.d("Failed authentication! Reason: $e")
            false
        }
    }

    override fun requiresLogin(): Boolean {
        // Login is required when no access token is stored or when isExpired reports that the
        // stored expiration has passed.
        return pumpPreferences.getAccessToken().isEmpty() ||
                isExpired(pumpPreferences.getTokenExpiration())
    }

    private fun refreshSession(): Boolean {
        // && short-circuits, so with no refresh token no request is made and the result is false.
        return hasStoredToken() && applyRefreshResponse(requestRefresh())
    }

    private fun hasStoredToken(): Boolean = pumpPreferences.getRefreshToken().isNotEmpty()

    private fun applyRefreshResponse(response: Response<AuthTokenResponse>): Boolean =
        when {
            // Any successful response counts as refreshed, even with an empty body that stores
            // nothing; a failure stores nothing and returns false without logging out.
            response.isSuccessful -> {
                response.body()?.let { pumpPreferences.applyAuthToken(it) }
                true
            }
            else -> false
        }

    private fun requestRefresh() = refreshTokenService.refreshAccessToken(request = buildRefreshRequest()).execute()

    private fun buildRefreshRequest() = AuthTokenRefreshTokenRequest(refreshToken = pumpPreferences.getRefreshToken())
}
