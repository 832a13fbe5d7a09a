/*
 * Partial states of the reset-password screen: each reduce builds the next ResetPasswordViewState
 * by copying the previous one and changing only the fields that action sets. Fields an action
 * leaves out keep their old values, so the order in which actions arrive decides the final state.
 */
package resetpassword

import com.welvatec.elviepump.ui.accountfield.AccountField
import com.welvatec.elviepump.ui.authentication.NetworkException
import app.mvi.BaseMviPartialState

sealed class ResetPasswordAction : BaseMviPartialState<ResetPasswordViewState> {

    /**
     * Clears only the error, leaving progress, success and email status as they were.
     */
    object IdleAction : ResetPasswordAction() {
        override fun reduce(previousState: ResetPasswordViewState) =
            previousState.copy(error = null)
    }

    object LoadingAction : ResetPasswordAction() {
        override fun reduce(previousState: ResetPasswordViewState) =
            previousState.copy(
                inProgress = true,
                error = null,
                success = false)
    }

    object SuccessAction : ResetPasswordAction() {
        override fun reduce(previousState: ResetPasswordViewState) =
            previousState.copy(
                inProgress = false,
                error = null,
                success = true)
    }

    /**
     * An ApiException also marks the email as rejected by the server (INVALID_REMOTE); other
     * network errors leave the email status unchanged.
     */
    data class Error(val networkException: NetworkException) : ResetPasswordAction() {
        override fun reduce(previousState: ResetPasswordViewState) =
            when (networkException) {
                is NetworkException.ApiException ->
                    previousState.copy(
                        inProgress = false,
                        error = networkException,
                        success = false,
                        validEmail = AccountField.ValidationStatus.INVALID_REMOTE)
                else ->
                    previousState.copy(
                        inProgress = false,
                        error = networkException,
                        success = false)
            }
    }

    /**
     * Stores the local validation result and clears error and success, but leaves inProgress
     * untouched, so a running request still shows as in progress.
     */
    data class ValidEmail(val status: AccountField.ValidationStatus) : ResetPasswordAction() {
        override fun reduce(previousState: ResetPasswordViewState) =
            previousState.copy(
                error = null, success = false,
                validEmail = status)
    }
}
