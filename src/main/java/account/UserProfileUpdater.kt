/*
 * Sends a profile to the server only when shouldBeUpdated is set, first mapping it to a request,
 * then emits the same profile; profiles without the flag skip the network call.
 */
package account

import profile.UserAccountMapper
import com.welvatec.elviepump.remote.service.ApiPumpService
import domain.UserProfileData
import io.reactivex.Single

class UserProfileUpdater(
    private val apiPumpService: ApiPumpService,
    private val userProfileRequestConverter: UserAccountMapper
) : UpdateUserProfileUseCase {

    override fun updateUserProfile(userAccount: UserProfileData): Single<UserProfileData> {
        return when (userAccount.shouldBeUpdated) {
            // If the update call fails, the Single fails, and that error ends the login chain in
            // LoginUseCase.
            true -> apiPumpService.updateUserProfileCompletable(userProfileRequestConverter.toProfile(userAccount))
                .andThen(Single.just(userAccount))
            else -> Single.just(userAccount)
        }
    }
}
