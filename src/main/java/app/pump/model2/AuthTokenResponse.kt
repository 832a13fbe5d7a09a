/*
 * Holds a token reply that Gson parses from snake_case keys; each field stays null when its key is
 * absent.
 */
package app.pump.model2

import com.google.gson.annotations.SerializedName

data class AuthTokenResponse(
	@SerializedName("access_token") val accessToken: String? = null,
	@SerializedName("refresh_token") val refreshToken: String? = null,
	@SerializedName("token_type") val tokenType: String? = null,
    @SerializedName("expires_in") val expiresIn: Int? = null
)
