/*
 * Copies UserProfileData into UserProfileStorage, carrying locale over as language.
 */
package app.profile

import domain.UserProfileData

fun UserProfileData.toUserProfile() = UserProfileStorage(
    userName = userName,
    email = email,
    language = locale,
    unit = unit,
    products = products,
)
