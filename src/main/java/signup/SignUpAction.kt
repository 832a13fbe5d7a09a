/*
 * Reducers for the sign-up screen: each action copies the previous SignUpViewState and changes
 * only the fields it names. Loading, Completed and Error drive the progress flag, while the four
 * field actions each record one validation status.
 */
package signup

import app.extensions2.emailFieldState
import app.extensions2.nameFieldState
import app.extensions2.passwordFieldState
import app.mvi.BaseMviPartialState
import com.welvatec.elviepump.ui.accountfield.AccountField
import com.welvatec.elviepump.ui.authentication.NetworkException

sealed class SignUpAction : BaseMviPartialState<SignUpViewState> {

    /**
     * Reset clears only the error, leaving progress, success and every field status as they were.
     */
    object Reset : SignUpAction() {
        override fun reduce(previousState: SignUpViewState): SignUpViewState {
            return previousState.copy(
                error = null
            )
        }
    }

    data class Error(val networkException: NetworkException) : SignUpAction() {
        override fun reduce(previousState: SignUpViewState): SignUpViewState {
            // For an ApiException the name, email and password statuses are replaced with values
            // derived from the exception, while any other NetworkException leaves them unchanged;
            // both branches stop progress, and neither touches the terms status.
            return if (networkException is NetworkException.ApiException) {
                previousState.copy(
                    inProgress = false,
                    error = networkException,
                    validName = networkException.nameFieldState(),
                    validEmail = networkException.emailFieldState(),
                    validPassword = networkException.passwordFieldState()
                )
            } else {
                previousState.copy(
                    inProgress = false,
                    error = networkException,
                )
            }
        }
    }

    object Loading : SignUpAction() {
        override fun reduce(previousState: SignUpViewState): SignUpViewState {
            // Starting a request also clears any previous error.
            return previousState.copy(
                inProgress = true,
                error = null
            )
        }
    }

    object Completed : SignUpAction() {
        override fun reduce(previousState: SignUpViewState): SignUpViewState {
            // Completed is the only action that sets success, and it also clears progress and
            // error.
            return previousState.copy(inProgress = false, error = null, success = true)
        }
    }

    data class ValidName(val status: AccountField.ValidationStatus) : SignUpAction() {
        override fun reduce(previousState: SignUpViewState): SignUpViewState {
            // Each field validation action also clears the error, so any new status removes the
            // last network error from the state.
            return previousState.copy(
                error = null,
                validName = status
            )
        }
    }

    data class ValidEmail(val status: AccountField.ValidationStatus) : SignUpAction() {
        override fun reduce(previousState: SignUpViewState): SignUpViewState {
            return previousState.copy(
                error = null,
                validEmail = status
            )
        }
    }

    data class ValidPassword(val status: AccountField.ValidationStatus) : SignUpAction() {
        override fun reduce(previousState: SignUpViewState): SignUpViewState {
            return previousState.copy(
                error = null,
                validPassword = status
            )
        }
    }

    data class ValidTerms(val status: AccountField.ValidationStatus) : SignUpAction() {
        override fun reduce(previousState: SignUpViewState): SignUpViewState {
            return previousState.copy(
                error = null,
                validTerms = status
            )
        }
    }
}
