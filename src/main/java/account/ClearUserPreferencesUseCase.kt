/*
 * Contract for wiping stored pump data, either unconditionally or on an email change.
 */
package account

import io.reactivex.Completable

interface ClearUserPreferencesUseCase {
    fun clearIfEmailChanged(email: String): Completable
    fun clear(): Completable
}
