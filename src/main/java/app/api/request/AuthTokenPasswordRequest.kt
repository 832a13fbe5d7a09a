/*
 * Gson-serialized body for a password-grant token request; username and password have no defaults
 * and must be passed, while the grant type, client fields and scope are defaulted.
 */
package app.api.request

import com.google.gson.annotations.SerializedName

data class AuthTokenPasswordRequest(
    @SerializedName("grant_type") val grantType: String = "password",
    @SerializedName("client_id") val clientId: String = "YOUR_CLIENT_ID",
    @SerializedName("client_secret") val clientSecret: String = "YOUR_CLIENT_SECRET",
    @SerializedName("username") val username: String,
    @SerializedName("password") val password: String,
    @SerializedName("scope") val scope: String = "elvie-pump-user"
)
