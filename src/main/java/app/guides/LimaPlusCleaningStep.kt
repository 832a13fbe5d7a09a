/*
 * Third LIMA_PLUS step, covering cleaning and assembly, with the same title key and layout id as
 * LIMA.
 */
package app.guides

import app.sidemenu.AlertLayoutIds
import com.welvatec.elviepump.data.domain.onboarding.LimaChapterType

object LimaPlusCleaningStep : LimaPlusOnboardingStep(
    "Onboarding2_Lima.title",
    AlertLayoutIds.cleaningAndAssembly,
    LimaChapterType.CLEANING_AND_ASSEMBLY
)
