/*
 * Gson-serialized body for a refresh-token grant; only refreshToken must be passed, and
 * @SerializedName maps each property to its snake_case key.
 */
package app.api.request

import com.google.gson.annotations.SerializedName

data class AuthTokenRefreshTokenRequest(
    @SerializedName("grant_type") val grantType: String = "refresh_token",
    @SerializedName("refresh_token") val refreshToken: String,
    @SerializedName("client_id") val clientId: String = "YOUR_CLIENT_ID",
    @SerializedName("client_secret") val clientSecret: String = "YOUR_CLIENT_SECRET"
)
