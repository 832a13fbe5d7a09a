/*
 * Sealed base for non-link steps: it adds a chapter type and a product type, and sets the group
 * key to "onboarding.step_by_step" with the link flag false.
 */
package app.guides

import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.onboarding.ChapterType

sealed class OnboardingStep(
    titleKey: String,
    iconRes: Int?,
    val chapterType: ChapterType,
    val productType: ProductType
) : OnboardingItem(
    titleKey,
    iconRes,
    "onboarding.step_by_step",
    false
)
