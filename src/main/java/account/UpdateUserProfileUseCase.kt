/*
 * Contract for pushing a profile to the server when needed, then emitting it.
 */
package account

import domain.UserProfileData
import io.reactivex.Single

interface UpdateUserProfileUseCase {
    fun updateUserProfile(userAccount: UserProfileData): Single<UserProfileData>
}
