/*
 * Converts profile data to a user profile and hands it to AccountListener on the IO dispatcher.
 */
package app.account

import app.profile.toUserProfile
import app.settings.AccountListener
import domain.UserProfileData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StoreUserProfileUseCase(private val yourAccountPersistence: AccountListener) :
    suspend (UserProfileData) -> Unit {
    /**
     * Returns only after onAccountUpdated has returned.
     */
    override suspend operator fun invoke(userProfileData: UserProfileData) {
        withContext(Dispatchers.IO) {
            yourAccountPersistence.onAccountUpdated(userProfileData.toUserProfile())
        }
    }
}
