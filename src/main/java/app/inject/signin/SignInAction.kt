/*
 * Defines the sign-in screen's actions, each of which turns the previous SignInViewState into the
 * next one in reduce. Every reduce uses copy, so any field an action does not name keeps its
 * previous value. All actions except Error set error to null, so new input, progress, a reset or
 * success hides a failure that was shown.
 */
package app.inject.signin

import app.mvi.BaseMviPartialState
import com.welvatec.elviepump.ui.accountfield.AccountField.ValidationStatus
import com.welvatec.elviepump.ui.authentication.NetworkException

sealed class SignInAction : BaseMviPartialState<SignInViewState> {
    object ResetAction : SignInAction() {
        override fun reduce(previousState: SignInViewState): SignInViewState =
            previousState.copy(error = null)
    }

    /**
     * Both branches stop progress and store the exception. An ApiException also marks both the
     * email and the password as INVALID_REMOTE, while any other NetworkException leaves the two
     * validation statuses unchanged.
     */
    data class Error(val networkException: NetworkException) : SignInAction() {
        override fun reduce(previousState: SignInViewState): SignInViewState =
            when (networkException) {
                is NetworkException.ApiException -> {
                    val status = ValidationStatus.INVALID_REMOTE
                    previousState.copy(
                        inProgress = false,
                        error = networkException,
                        validEmail = status,
                        validPassword = status
                    )
                }

                else ->
                    previousState.copy(
                        inProgress = false,
                        error = networkException
                    )
            }
    }

    object ProgressAction : SignInAction() {
        override fun reduce(previousState: SignInViewState): SignInViewState =
            previousState.copy(
                inProgress = true,
                error = null
            )
    }

    /**
     * Resetting clearFields to false means the one-time clear requested by ClearFieldsAction does
     * not repeat on the next keystroke.
     */
    data class ValidEmail(val status: ValidationStatus) : SignInAction() {
        override fun reduce(previousState: SignInViewState): SignInViewState =
            previousState.copy(error = null, clearFields = false, validEmail = status)
    }

    data class ValidPassword(val status: ValidationStatus) : SignInAction() {
        override fun reduce(previousState: SignInViewState): SignInViewState =
            previousState.copy(error = null, clearFields = false, validPassword = status)
    }

    /**
     * Sets the clear flag and returns both validation statuses to NONE, so the fields show no
     * valid or invalid mark after being cleared.
     */
    object ClearFieldsAction : SignInAction() {
        override fun reduce(previousState: SignInViewState): SignInViewState =
            previousState.copy(
                error = null,
                clearFields = true,
                validEmail = ValidationStatus.NONE,
                validPassword = ValidationStatus.NONE
            )
    }

    object SuccessAction : SignInAction() {
        override fun reduce(previousState: SignInViewState): SignInViewState =
            previousState.copy(error = null, success = true)
    }
}
