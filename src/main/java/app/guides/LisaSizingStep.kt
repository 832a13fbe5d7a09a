/*
 * First LISA step, covering sizing and alignment, using the LIMA chapter type and title key.
 */
package app.guides

import app.sidemenu.AlertLayoutIds
import com.welvatec.elviepump.data.domain.onboarding.LimaChapterType

object LisaSizingStep : LisaOnboardingStep(
    "Onboarding1_Lima.title",
    AlertLayoutIds.sizingAndAlignment,
    LimaChapterType.SIZING_AND_ALIGNMENT
)
