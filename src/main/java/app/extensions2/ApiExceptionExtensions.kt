/*
 * Maps the per-field error keys of an API error to validation statuses for account form fields.
 */
package app.extensions2

import com.welvatec.elviepump.ui.accountfield.AccountField.ValidationStatus
import com.welvatec.elviepump.ui.accountfield.AccountField.ValidationStatus.INVALID
import com.welvatec.elviepump.ui.accountfield.AccountField.ValidationStatus.INVALID_REMOTE
import com.welvatec.elviepump.ui.accountfield.AccountField.ValidationStatus.VALID
import com.welvatec.elviepump.ui.authentication.NetworkException

fun NetworkException.ApiException.hasFieldError(key: String): Boolean? {
    // Returns null when the error or its key list is absent, so callers compare with true and
    // treat null as no error.
    val errors : List<Pair<String, String>> = viewApiError?.errorWithLocalizationKeys ?: return null

    // Only the first element of each pair is matched against the key.
    return key in errors.toMap()
}

fun NetworkException.ApiException.emailFieldState(): ValidationStatus =
        if (hasFieldError("email") == true) INVALID_REMOTE else VALID

fun NetworkException.ApiException.nameFieldState(): ValidationStatus =
        if (hasFieldError("name") == true) INVALID_REMOTE else VALID

/**
 * Password errors give INVALID, while email and name errors give INVALID_REMOTE.
 */
fun NetworkException.ApiException.passwordFieldState(): ValidationStatus =
        if (hasFieldError("password") == true) INVALID else VALID
