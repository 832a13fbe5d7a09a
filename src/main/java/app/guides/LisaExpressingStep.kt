/*
 * Second LISA step, covering expressing, using the LIMA chapter type and title key.
 */
package app.guides

import app.sidemenu.AlertLayoutIds
import com.welvatec.elviepump.data.domain.onboarding.LimaChapterType

object LisaExpressingStep : LisaOnboardingStep(
    "Onboarding3_Lima.title",
    AlertLayoutIds.expressing,
    LimaChapterType.EXPRESSING
)
