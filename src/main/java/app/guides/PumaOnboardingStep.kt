/*
 * Sealed base for PUMA steps: it takes a PumaChapterType and passes ProductType.PUMA as the
 * product type to OnboardingStep.
 */
package app.guides

import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.onboarding.PumaChapterType

sealed class PumaOnboardingStep(
    titleKey: String,
    iconRes: Int?,
    type: PumaChapterType
) :
    OnboardingStep(
        titleKey,
        iconRes,
        type,
        ProductType.PUMA
    )
