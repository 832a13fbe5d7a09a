/*
 * Third PUMA step, covering cleaning and assembly, with the onboarding2 title key and cleaning
 * layout id.
 */
package app.guides

import app.sidemenu.AlertLayoutIds
import com.welvatec.elviepump.data.domain.onboarding.PumaChapterType

object PumaCleaningStep : PumaOnboardingStep(
    "onboarding2.title",
    AlertLayoutIds.cleaningAndAssembly,
    PumaChapterType.CLEANING_AND_ASSEMBLY
)
