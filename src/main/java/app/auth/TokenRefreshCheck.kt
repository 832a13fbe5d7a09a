package app.auth

/**
 * Refreshes the session and reports whether the user must log in.
 */
interface TokenRefreshCheck {

    /**
     * @return true if the session was refreshed, false otherwise
     */
    fun refresh(): Boolean

    fun requiresLogin(): Boolean
}
