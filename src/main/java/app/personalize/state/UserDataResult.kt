/*
 * Carries a user's profile data; every field has a default, so an empty result has blank name and
 * email, English, ML and no products.
 */
package app.personalize.state

import com.welvatec.elviepump.data.domain.device.TordanixProductType
import domain.VolumeUnit
import localization.Language

data class UserDataResult(
    val userName: String = "",
    val email: String = "",
    val language: Language = Language.ENGLISH,
    val unit: VolumeUnit = VolumeUnit.ML,
    val products: Set<TordanixProductType> = emptySet(),
)
