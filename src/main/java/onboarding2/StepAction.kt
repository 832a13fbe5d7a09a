/*
 * Reducers that each take the previous StepState and return an altered copy through
 * Transformer.transform, instead of mutating it. InitScreenPartial sets the title, guide, progress
 * size and pager bounds in one step. UpdateProgress and BackGesture then turn a pager position
 * into a zero-based indicator by subtracting startPagePosition. Both also hide the swipe hint that
 * ShowSwipe turns on.
 */
package onboarding2

import app.menu.EvviTorState
import app.onboarding.Guide
import app.onboarding.GuideProgress
import app.onboarding.PagerPositions
import app.onboarding.getPenultimateIndex
import app.onboarding.getSecondLastStepIndex
import app.onboarding.chapter.chapterTitleKey
import app.state.Transformer
import com.welvatec.elviepump.data.domain.onboarding.ChapterType

sealed class StepAction : Transformer<StepState> {

    data class UpdateProgress(val progress: Int) : StepAction() {
        override fun transform(oldState: StepState): StepState {
            // With startPagePosition 1, pager position 3 gives indicator 2.
            val progressIndicator = progress - oldState.pagerPositions.startPagePosition
            return oldState.copy(
                showSwipe = false,
                guideProgress = oldState.guideProgress.copy(progressIndicator = progressIndicator)
            )
        }
    }

    object ShowSwipe : StepAction() {
        override fun transform(oldState: StepState) = oldState.copy(showSwipe = true)
    }

    data class UpdateSideMenu(val evviTor: EvviTorState) : StepAction() {
        override fun transform(oldState: StepState): StepState = oldState.copy(evviTor = evviTor)
    }

    data class BackGesture(val progress: Int) : StepAction() {
        override fun transform(oldState: StepState): StepState {
            // One less than UpdateProgress would give, so it points at the previous step: from
            // position 3 with start 1 the indicator becomes 1.
            val nextProgIndicatorValue = progress - oldState.pagerPositions.startPagePosition - 1
            return oldState.copy(
                showSwipe = false,
                guideProgress = oldState.guideProgress.copy(progressIndicator = nextProgIndicatorValue)
            )
        }
    }

    data class InitScreenPartial(val chapterType: ChapterType, val guide: Guide) : StepAction() {
        /**
         * The pager starts at page 1, so page 1 maps to indicator position 0, matching
         * progressIndicator 0.
         */
        override fun transform(oldState: StepState): StepState = oldState.copy(
            titleKey = chapterType.chapterTitleKey(),
            guide = guide,
            guideProgress = GuideProgress(
                progressIndicator = 0,
                size = guide.getPenultimateIndex()
            ),
            pagerPositions = PagerPositions(
                startPagePosition = 1,
                endPagePosition = guide.getSecondLastStepIndex(),
                numberOfPages = guide.steps.size
            ),
        )
    }
}
