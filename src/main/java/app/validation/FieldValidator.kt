package app.validation

import validation.EmailValidator
import javax.inject.Inject

/**
 * Checks one profile field as it is typed; an invalid field carries the localization key of its
 * error message.
 */
class FieldValidator @Inject constructor() {

    data class Validation(val isValid: Boolean, val errorMessageRes: String? = null)

    fun validateName(name: String): Validation =
        if (name.isNotBlank()) Validation(true) else Validation(false, "account.name_invalid")

    fun validateEmail(email: String): Validation =
        if (EmailValidator.isValid(email)) Validation(true) else Validation(false, "account.email_invalid")
}
