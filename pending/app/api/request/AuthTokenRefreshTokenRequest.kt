package app.api.request

/**
 * Refresh grant body; unlike the other token requests it has no scope.
 */
data class AuthTokenRefreshTokenRequest(
    @ap.c_2("grant_type") val grantType: String = "refresh_token",
    @ap.c_2("refresh_token") val refreshToken: String,
    @ap.c_2("client_id") val clientId: String = "YOUR_CLIENT_ID",
    @ap.c_2("client_secret") val clientSecret: String = "YOUR_CLIENT_SECRET"
)
