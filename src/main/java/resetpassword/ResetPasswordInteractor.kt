/*
 * Calls the reset-password endpoint for one email and maps the outcome to actions: LoadingAction
 * first, then SuccessAction for each response, or an Error action on failure.
 */
package resetpassword

import app.api.error.ErrorMapper
import app.api.error.ViewApiError
import app.api.request.ResetPasswordRequest
import com.welvatec.elviepump.remote.service.AuthPumpService
import com.welvatec.elviepump.ui.authentication.NetworkException
import io.reactivex.Observable
import presentation.PasswordResetInteractor

class ResetPasswordInteractor(private val authPumpService: AuthPumpService,
                              private val apiErrorAdapter: ErrorMapper<ViewApiError?>) : PasswordResetInteractor {

    fun resetPassword(email: String): Observable<ResetPasswordAction> {
        return authPumpService.resetPassword(request = ResetPasswordRequest(email))
            .map<ResetPasswordAction> { ResetPasswordAction.SuccessAction }
            .onErrorReturn { it.toErrorState(apiErrorAdapter) }
            .startWith(ResetPasswordAction.LoadingAction)
    }

    /**
     * Wraps the throwable with NetworkException.create, using the given error mapper.
     */
    private fun Throwable.toErrorState(errorAdapter: ErrorMapper<ViewApiError?>) =
        ResetPasswordAction.Error(NetworkException.create(this, errorAdapter))
}
