/*
 * Holds a user's profile; the defaults give empty strings, the ML unit and no products.
 */
package app.profile

import com.welvatec.elviepump.data.domain.device.TordanixProductType
import domain.VolumeUnit

data class UserProfileStorage(
    val userName: String = "",
    val email: String = "",
    val language: String = "",
    val unit: VolumeUnit = VolumeUnit.ML,
    val products: Set<TordanixProductType> = emptySet(),
)
