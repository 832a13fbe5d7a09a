/*
 * Immutable screen state whose defaults (an empty title, Guide.NoGuide and a hidden swipe hint)
 * hold until InitScreenPartial fills them in.
 */
package onboarding2

import app.menu.EvviTorState
import app.onboarding.Guide
import app.onboarding.GuideProgress
import app.onboarding.PagerPositions

data class StepState(
    val titleKey: String = "",
    val evviTor: EvviTorState = EvviTorState(),
    val guide: Guide = Guide.NoGuide,
    val showSwipe: Boolean = false,
    val guideProgress: GuideProgress = GuideProgress(),
    val pagerPositions: PagerPositions = PagerPositions()
)
