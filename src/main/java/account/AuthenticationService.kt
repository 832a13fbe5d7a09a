/*
 * Exchanges an email and password for OAuth tokens through the auth service and stores any
 * returned access and refresh tokens in pump preferences; the Completable finishes only after
 * saving.
 */
package account

import app.api.request.AuthTokenPasswordRequest
import app.pump.model2.AuthTokenResponse
import app.settings.PumpPreferences
import com.welvatec.elviepump.remote.service.AuthPumpService
import io.reactivex.Completable

class AuthenticationService(
    private val authPumpService: AuthPumpService,
    private val pumpPreferences: PumpPreferences
) : AuthenticationUseCase {

    private fun saveTokens(response: AuthTokenResponse) {
        // Null tokens are skipped, so a previously stored token stays in place when the response
        // omits one.
        response.accessToken?.let { pumpPreferences.setAccessToken(it) }
        response.refreshToken?.let { pumpPreferences.setRefreshToken(it) }
    }

    override fun authenticate(email: String, password: String): Completable =
        authPumpService.oAuthTokenClientPasswordSingle(request = AuthTokenPasswordRequest(username = email, password = password))
            .flatMapCompletable { response ->
                Completable.fromAction { saveTokens(response) }
            }
}
