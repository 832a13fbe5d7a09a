/*
 * Holds a user's profile and settings; shouldBeUpdated and limaEAP default to false, and products
 * defaults to an empty set.
 */
package domain

import com.welvatec.elviepump.data.domain.device.TordanixProductType

data class UserProfileData(
    val userName: String,
    val email: String,
    val locale: String,
    val unit: VolumeUnit,
    val timeZone: String,

    val shouldBeUpdated: Boolean = false,
    val limaEAP: Boolean = false,

    val products: Set<TordanixProductType> = emptySet()
)
