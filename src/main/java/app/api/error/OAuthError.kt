/*
 * Lists OAuth error kinds, each paired with the message string it carries.
 */
package app.api.error

enum class OAuthError(val message: String) {
    UNAUTHORIZED("Unauthorized"),
    INVALID_CLIENT("invalid_client"),
    INVALID_REQUEST("invalid_request"),
    INVALID_CREDENTIALS("invalid_credentials"),
}
