/*
 * Describes the JSON body for registering a user. Every value is non-null and must be given,
 * including both consent flags.
 */
package app.api.request

import com.google.gson.annotations.SerializedName

data class RegisterUserRequest(
    @SerializedName("password") val password: String,
    @SerializedName("email") val email: String,
    @SerializedName("name") val name: String,
    @SerializedName("terms") val terms: Boolean,
    @SerializedName("newsletter") val newsletter: Boolean,
    @SerializedName("locale") val locale: String,
    @SerializedName("time_zone") val timeZone: String,
)
