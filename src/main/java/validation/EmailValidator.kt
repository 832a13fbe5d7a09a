package validation

import android.util.Patterns

/**
 * Format check only: whether the server knows the address is decided by the server.
 */
object EmailValidator {

    fun isValid(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
