/*
 * Second LIMA step, covering expressing, with its own title key and layout id.
 */
package app.guides

import app.sidemenu.AlertLayoutIds
import com.welvatec.elviepump.data.domain.onboarding.LimaChapterType

object LimaExpressingStep : LimaOnboardingStep(
    "Onboarding3_Lima.title",
    AlertLayoutIds.expressing,
    LimaChapterType.EXPRESSING
)
