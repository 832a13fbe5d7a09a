/*
 * Second LIMA_PLUS step, covering expressing, with the same title key and layout id as LIMA.
 */
package app.guides

import app.sidemenu.AlertLayoutIds
import com.welvatec.elviepump.data.domain.onboarding.LimaChapterType

object LimaPlusExpressingStep : LimaPlusOnboardingStep(
    "Onboarding3_Lima.title",
    AlertLayoutIds.expressing,
    LimaChapterType.EXPRESSING
)
