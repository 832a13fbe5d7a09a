/*
 * Contract for signing in with credentials, signalling only completion or error.
 */
package account

import io.reactivex.Completable

interface AuthenticationUseCase {
    fun authenticate(email: String, password: String): Completable
}
