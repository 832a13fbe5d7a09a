/*
 * Sealed base for LIMA steps: it takes a LimaChapterType and passes ProductType.LIMA as the
 * product type to OnboardingStep.
 */
package app.guides

import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.onboarding.LimaChapterType

sealed class LimaOnboardingStep(
    titleKey: String,
    iconRes: Int?,
    type: LimaChapterType
) :
    OnboardingStep(
        titleKey,
        iconRes,
        type,
        ProductType.LIMA
    )
