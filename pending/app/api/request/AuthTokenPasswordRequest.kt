package app.api.request

/**
 * Password grant body; only username and password lack defaults.
 */
data class AuthTokenPasswordRequest(
    @ap.c_2("grant_type") val grantType: String = "password",
    @ap.c_2("client_id") val clientId: String = "YOUR_CLIENT_ID",
    @ap.c_2("client_secret") val clientSecret: String = "YOUR_CLIENT_SECRET",
    @ap.c_2("username") val username: String,
    @ap.c_2("password") val password: String,
    @ap.c_2("scope") val scope: String = "elvie-pump-user"
)
