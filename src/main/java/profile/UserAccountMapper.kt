/*
 * Maps UserProfileData into an UpdateUserProfileRequest. Name, email, locale and time zone are
 * copied as they are, and the volume unit is sent as its label; limaEAP and products are not part
 * of the request.
 */
package profile

import app.api.request.UpdateUserProfileRequest
import app.extensions.toLabel
import domain.UserProfileData

interface UserAccountMapper {
    fun toProfile(userAccount: UserProfileData): UpdateUserProfileRequest

    companion object Default : UserAccountMapper {
        override fun toProfile(userAccount: UserProfileData): UpdateUserProfileRequest {
            return UpdateUserProfileRequest(
                name = userAccount.userName,
                email = userAccount.email,
                locale = userAccount.locale,
                timezone = userAccount.timeZone,
                units = userAccount.unit.toLabel()
            )
        }
    }
}
