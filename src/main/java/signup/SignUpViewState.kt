package signup

import app.mvi.BaseMviViewState
import com.welvatec.elviepump.ui.accountfield.AccountField.ValidationStatus
import com.welvatec.elviepump.ui.authentication.NetworkException
import kotlinx.parcelize.Parcelize

/**
 * The defaults form the initial state: nothing validated, no request running.
 */
@Parcelize
data class SignUpViewState(
    val inProgress: Boolean = false,
    val error: NetworkException? = null,
    val success: Boolean = false,
    val validName: ValidationStatus = ValidationStatus.NONE,
    val validEmail: ValidationStatus = ValidationStatus.NONE,
    val validPassword: ValidationStatus = ValidationStatus.NONE,
    val validTerms: ValidationStatus = ValidationStatus.NONE
) : BaseMviViewState
