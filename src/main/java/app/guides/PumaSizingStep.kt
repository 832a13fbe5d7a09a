/*
 * First PUMA step, covering sizing and alignment, with the onboarding1 title key.
 */
package app.guides

import app.sidemenu.AlertLayoutIds
import com.welvatec.elviepump.data.domain.onboarding.PumaChapterType

object PumaSizingStep : PumaOnboardingStep(
    "onboarding1.title",
    AlertLayoutIds.sizingAndAlignment,
    PumaChapterType.SIZING_AND_ALIGNMENT
)
