/*
 * Sealed base for LISA steps: it takes a LimaChapterType and passes ProductType.LISA to
 * OnboardingStep.
 */
package app.guides

import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.onboarding.LimaChapterType

sealed class LisaOnboardingStep(
    titleKey: String,
    iconRes: Int?,
    type: LimaChapterType
) : OnboardingStep(
    titleKey,
    iconRes,
    type,
    ProductType.LISA
)
