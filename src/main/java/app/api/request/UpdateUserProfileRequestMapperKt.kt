/*
 * Builds a profile update request from domain profile data.
 */
package app.api.request

import app.extensions.toLabel
import domain.UserProfileData

/**
 * Copies each profile value across, turns the unit into its label, and leaves meta null.
 */
fun UserProfileData.toUpdateUserProfileRequest(): UpdateUserProfileRequest {
    return UpdateUserProfileRequest(
        locale = this.locale,
        name = this.userName,
        email = this.email,
        timezone = this.timeZone,
        units = this.unit.toLabel(),
        meta = null
    )
}
