/*
 * First LIMA step, covering sizing and alignment, with its own title key and the sizing layout id.
 */
package app.guides

import app.sidemenu.AlertLayoutIds
import com.welvatec.elviepump.data.domain.onboarding.LimaChapterType

object LimaSizingStep : LimaOnboardingStep(
    "Onboarding1_Lima.title",
    AlertLayoutIds.sizingAndAlignment,
    LimaChapterType.SIZING_AND_ALIGNMENT
)
