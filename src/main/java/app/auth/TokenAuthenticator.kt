/*
 * Retries OkHttp requests rejected with 401, refreshing the OAuth access token when the error body
 * says unauthorized. authenticate counts prior responses to cap retries and parses the error body
 * with Gson in two shapes. Under a lock it calls the refresh service synchronously, and
 * handleRefreshResponse then writes new tokens to PumpPreferences or asks LogoutCoordinator to log
 * out. Every retried request carries the access token stored at that moment.
 */
package app.auth

import com.welvatec.elviepump.remote.service.RefreshTokenService
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import timber.log.Timber
import app.api.error.ApiErrorResponse
import app.api.error.OAuthError
import app.api.error.OAuthUnauthorizedErrorResponse
import app.api.request.AuthTokenRefreshTokenRequest
import app.network.LogoutCoordinator
import app.pump.model2.AuthTokenResponse
import app.settings.PumpPreferences
import java.io.IOException
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.Route

class TokenAuthenticator(
    private val pumpPreferences: PumpPreferences,
    private val refreshTokenService: RefreshTokenService,
    private val gson: Gson,
    private val logoutCoordinator: LogoutCoordinator,
) : Authenticator {

    @Throws(IOException::class)
    override fun authenticate(route: Route?, response: Response): Request? {
        // With MAX_NOF_TRIES = 2, the first rejection counts 1 and gets one retry; if that retry
        // is also rejected the count is 2 and null gives up.
        if (countResponses(response) >= MAX_NOF_TRIES) {
            return null
        }

        if (isUnauthorizedError(response.body) && hasStoredToken()) {
            // Locked so concurrent rejections refresh once: if thread A sent "Bearer X" and
            // already stored Y, thread B's sent header no longer matches, so B skips the refresh
            // and retries with Y.
            synchronized(this) {
                val sentToken = response.request.header("Authorization")
                if (hasStoredToken() &&
                    (sentToken == null || sentToken == "Bearer ${pumpPreferences.getAccessToken()}")
                ) {
                    // Makes a blocking network call while holding the lock; an IOException from it
                    // leaves authenticate through the declared @Throws.
                    val tokenRefreshed = refreshAndHandle()
                    if (!tokenRefreshed) {
                        // A rejected refresh has already logged out, so the request is abandoned
                        // rather than retried.
                        return null
                    }
                }
            }
        }

        // Also reached when the body is not an unauthorized error or no refresh token is stored,
        // so such requests are retried once with the current token.
        return response.request.newBuilder()
            .header("Authorization", "Bearer ${pumpPreferences.getAccessToken()}")
            .build()
    }

    private fun refreshAndHandle() = handleRefreshResponse(refreshToken())

    private fun refreshToken() = refreshTokenService.refreshAccessToken(request = buildRefreshRequest()).execute()

    private fun buildRefreshRequest() = AuthTokenRefreshTokenRequest(refreshToken = pumpPreferences.getRefreshToken())

    private fun handleRefreshResponse(response: retrofit2.Response<AuthTokenResponse>): Boolean =
        if (!isUnauthorizedError(response.errorBody())) {
            val newAccessToken = response.body()?.accessToken
            val newRefreshToken = response.body()?.refreshToken

            // A null field leaves the stored token unchanged, and true is still returned.
            if (newAccessToken != null) {
                pumpPreferences.setAccessToken(newAccessToken)
            }

            if (newRefreshToken != null) {
                pumpPreferences.setRefreshToken(newRefreshToken)
            }

            true
        } else {
            logoutCoordinator.logOut()
            false
        }

    private fun hasStoredToken(): Boolean = pumpPreferences.getRefreshToken().isNotEmpty()

    private fun isUnauthorizedError(errorBody: ResponseBody?): Boolean {
        if (errorBody == null) {
            return false
        }

        // string() consumes the body, so it is read once here and reused for both parses.
        val body = errorBody.string()

        val apiErrorResponse = try {
            gson.fromJson(body, ApiErrorResponse::class.java)
        } catch (e: JsonSyntaxException) {
            Timber.d("Parsing error response %s", e)
            null
        }

        // Falls back to the OAuth shape when the API shape failed to parse or has no errors list.
        val errors = apiErrorResponse?.takeIf { it.errors != null }
            ?: try {
                gson.fromJson(body, OAuthUnauthorizedErrorResponse::class.java)
            } catch (e: JsonSyntaxException) {
                Timber.d("Parsing error response %s", e)
                null
            }

        return when (errors) {
            is OAuthUnauthorizedErrorResponse -> errors.error == OAuthError.UNAUTHORIZED.message
            is ApiErrorResponse -> {
                val titles = errors.errors
                val isUnauthorized = titles?.any { it?.title == OAuthError.UNAUTHORIZED.message }
                isUnauthorized ?: false
            }
            else -> {
                true
            }
        }
    }

    /**
     * Counts this response plus each priorResponse in its chain, so the first rejection yields 1.
     */
    private fun countResponses(response: Response): Int {
        var result = 1
        var res = response.priorResponse

        while (res != null) {
            result += 1
            res = res.priorResponse
        }

        return result
    }

    companion object {
        private const val MAX_NOF_TRIES = 2
    }
}
