/*
 * Third LIMA step, covering cleaning and assembly, with its own title key and layout id.
 */
package app.guides

import app.sidemenu.AlertLayoutIds
import com.welvatec.elviepump.data.domain.onboarding.LimaChapterType

object LimaCleaningStep : LimaOnboardingStep(
    "Onboarding2_Lima.title",
    AlertLayoutIds.cleaningAndAssembly,
    LimaChapterType.CLEANING_AND_ASSEMBLY
)
