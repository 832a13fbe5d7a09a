/*
 * Third LISA step, covering cleaning and assembly, using the LIMA chapter type and title key.
 */
package app.guides

import app.sidemenu.AlertLayoutIds
import com.welvatec.elviepump.data.domain.onboarding.LimaChapterType

object LisaCleaningStep : LisaOnboardingStep(
    "Onboarding2_Lima.title",
    AlertLayoutIds.cleaningAndAssembly,
    LimaChapterType.CLEANING_AND_ASSEMBLY
)
