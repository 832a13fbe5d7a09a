/*
 * Registers an account in a fixed chain: fetch a client-credentials token, store it, register the
 * user, then sign in with the same email and password. The stream starts with Loading and ends
 * with Completed or an Error action, so failures arrive as state rather than as stream errors.
 */
package signup

import account.LoginUseCase
import app.api.error.ErrorMapper
import app.api.error.ViewApiError
import app.api.request.AuthTokenCredentialsRequest
import app.api.request.RegisterUserRequest
import app.pump.model2.AuthTokenResponse
import app.settings.PumpPreferences
import com.welvatec.elviepump.remote.service.ApiPumpService
import com.welvatec.elviepump.remote.service.AuthPumpService
import com.welvatec.elviepump.ui.authentication.NetworkException
import io.reactivex.Observable
import presentation.PasswordResetInteractor

class SignUpRepository(
    private val authPumpService: AuthPumpService,
    private val apiPumpService: ApiPumpService,
    private val apiErrorAdapter: ErrorMapper<ViewApiError?>,
    private val pumpPreferences: PumpPreferences,
    private val signIn: LoginUseCase

) : PasswordResetInteractor {

    /**
     * A null token becomes a stream error, which signUp maps to an Error action before any
     * registration call; otherwise the value emitted is read back from preferences after storing
     * it.
     */
    private fun storeAccessToken(response: AuthTokenResponse): Observable<String> {
        val accessToken = response.accessToken
        return if (accessToken != null) {
            pumpPreferences.setAccessToken(accessToken)
            Observable.just(pumpPreferences.getAccessToken())
        } else {
            Observable.error(Throwable("Access token is null"))
        }
    }

    private fun mapSignUpError(e: Throwable) = SignUpAction.Error(
        NetworkException.create(e, apiErrorAdapter)
    )

    fun signUp(
        email: String,
        password: String,
        name: String,
        terms: Boolean,
        newsletter: Boolean,
        locale: String,
        timeZone: String
    ): Observable<SignUpAction> {
        // The url parameter of oAuthTokenClientCredentials keeps its default value
        return authPumpService.oAuthTokenClientCredentials(request = AuthTokenCredentialsRequest())
            .flatMap { storeAccessToken(it) }
            .flatMap {
                // Registration starts only after the token is stored, and the token string emitted
                // upstream is not used here.
                apiPumpService.registerUser(
                    RegisterUserRequest(
                        password,
                        email,
                        name,
                        terms,
                        newsletter,
                        locale,
                        timeZone
                    )
                )
            }
            .flatMapCompletable { signIn(email, password, true) }
            .toSingleDefault<SignUpAction>(SignUpAction.Completed)
            .onErrorReturn { mapSignUpError(it) }
            .toObservable()
            .startWith(SignUpAction.Loading)
    }
}
