package app.api.request

/**
 * Client-credentials grant body; the annotation values are the snake_case wire keys.
 */
data class AuthTokenCredentialsRequest(
    @ap.c_2("grant_type") val grantType: String = "client_credentials",
    @ap.c_2("client_id") val clientId: String = "YOUR_CLIENT_ID",
    @ap.c_2("client_secret") val clientSecret: String = "YOUR_CLIENT_SECRET",
    @ap.c_2("scope") val scope: String = "register-users"
)
