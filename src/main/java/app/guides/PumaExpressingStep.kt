/*
 * Second PUMA step, covering expressing, with the onboarding3 title key and expressing layout id.
 */
package app.guides

import app.sidemenu.AlertLayoutIds
import com.welvatec.elviepump.data.domain.onboarding.PumaChapterType

object PumaExpressingStep : PumaOnboardingStep(
    "onboarding3.title",
    AlertLayoutIds.expressing,
    PumaChapterType.EXPRESSING
)
