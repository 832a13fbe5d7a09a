/*
 * Contract for adjusting a profile's locale and emitting the resulting profile.
 */
package account

import domain.UserProfileData
import io.reactivex.Single

interface SetUserLanguageUseCase {
    fun setLanguage(userAccount: UserProfileData): Single<UserProfileData>
}
