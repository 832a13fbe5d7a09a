/*
 * First LIMA_PLUS step, covering sizing and alignment, with the same title key and layout id as
 * LIMA.
 */
package app.guides

import app.sidemenu.AlertLayoutIds
import com.welvatec.elviepump.data.domain.onboarding.LimaChapterType

object LimaPlusSizingStep : LimaPlusOnboardingStep(
    "Onboarding1_Lima.title",
    AlertLayoutIds.sizingAndAlignment,
    LimaChapterType.SIZING_AND_ALIGNMENT
)
