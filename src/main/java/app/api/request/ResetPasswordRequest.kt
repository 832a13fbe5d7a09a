package app.api.request

import com.google.gson.annotations.SerializedName

/**
 * Body of the password reset request: the account's email address.
 */
data class ResetPasswordRequest(
    @SerializedName("email") val email: String
)
