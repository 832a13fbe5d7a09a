/*
 * Replaces a profile time zone that has no region separator with the provider's id and marks the
 * profile for a server update; otherwise the profile is emitted unchanged.
 */
package account

import com.welvatec.elviepump.util.TimeZoneProvider
import domain.UserProfileData
import io.reactivex.Single

class TimeZoneUpdater(private val timeZoneUtil: TimeZoneProvider) : SetTimeZoneUseCase {

    override fun setTimeZone(userAccount: UserProfileData): Single<UserProfileData> =
        Single.fromCallable {
            // For example, "UTC" is replaced, while "Europe/London" is kept.
            when (userAccount.timeZone.isNotRegionZone) {
                true ->
                    userAccount.copy(timeZone = timeZoneUtil.id, shouldBeUpdated = true)
                else -> userAccount
            }
        }

    // Zone ids without a "/" separator are treated as lacking a region.
    private val String.isNotRegionZone: Boolean
        get() = !contains("/")
}
