/*
 * Contract for adjusting a profile's time zone and emitting the resulting profile.
 */
package account

import domain.UserProfileData
import io.reactivex.Single

interface SetTimeZoneUseCase {
    fun setTimeZone(userAccount: UserProfileData): Single<UserProfileData>
}
