/*
 * Gson-serialized body for a client-credentials token request; @SerializedName maps each property
 * to its snake_case key, and every field has a default.
 */
package app.api.request

import com.google.gson.annotations.SerializedName

data class AuthTokenCredentialsRequest(
    @SerializedName("grant_type") val grantType: String = "client_credentials",
    @SerializedName("client_id") val clientId: String = "YOUR_CLIENT_ID",
    @SerializedName("client_secret") val clientSecret: String = "YOUR_CLIENT_SECRET",
    @SerializedName("scope") val scope: String = "register-users"
)
