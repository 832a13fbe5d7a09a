/*
 * The outcome of validating profile input: success carries the profile data, and failure carries
 * either one message or messages keyed by AccountField2.
 */
package app.account

import app.personalize.state.AccountField2
import domain.UserProfileData

sealed interface ValidationResult {
    data class Success(val userProfileData: UserProfileData) : ValidationResult
    data class MessageError(val messageRes: String) : ValidationResult
    data class FieldError(val fieldsMessageRes: Map<AccountField2, String>) : ValidationResult
}
