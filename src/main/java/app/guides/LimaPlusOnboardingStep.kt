/*
 * Sealed base for LIMA_PLUS steps: it takes a LimaChapterType and passes ProductType.LIMA_PLUS to
 * OnboardingStep.
 */
package app.guides

import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.onboarding.LimaChapterType

sealed class LimaPlusOnboardingStep(
    titleKey: String,
    iconRes: Int?,
    type: LimaChapterType
) : OnboardingStep(
    titleKey,
    iconRes,
    type,
    ProductType.LIMA_PLUS
)
