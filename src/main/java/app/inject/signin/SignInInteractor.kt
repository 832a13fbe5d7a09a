/*
 * Turns one login call into a stream of SignInActions: ProgressAction first, then either
 * SuccessAction or an Error built from the failure.
 */
package app.inject.signin

import account.LoginUseCase
import app.api.error.ErrorMapper
import app.api.error.ViewApiError
import app.inject.signin.SignInAction.ProgressAction
import app.inject.signin.SignInAction.SuccessAction
import com.welvatec.elviepump.ui.authentication.NetworkException
import io.reactivex.Observable
import presentation.PasswordResetInteractor

class SignInInteractor(
    private val apiErrorAdapter: ErrorMapper<ViewApiError?>,
    private val signIn: LoginUseCase
) :
    PasswordResetInteractor {

    private fun mapApiError(throwable: Throwable): SignInAction {
        return SignInAction.Error(NetworkException.create(throwable, apiErrorAdapter))
    }

    /**
     * onErrorReturn turns a failure into an Error action, so a failed login does not end the
     * returned stream with an error.
     */
    fun signInWithCredentials(email: String, password: String): Observable<SignInAction> {
        return signIn(email, password, false)
            .toSingleDefault(SuccessAction as SignInAction)
            .onErrorReturn { mapApiError(it) }
            .toObservable()
            .startWith(ProgressAction)
    }
}
