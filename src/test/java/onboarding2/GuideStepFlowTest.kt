/*
 * Builds the real guide for one chapter through GuideFactory and FamilyGuideRouter. It then
 * applies step actions in turn to an initial StepState, and each transform returns the next state.
 * Localization returns ids unchanged. The test checks the pager layout set by InitScreenPartial
 * and how ShowSwipe, UpdateProgress and BackGesture move the progress indicator.
 */
package onboarding2

import app.onboarding.chapter.ChapterContentParser
import app.text2.FamilyGuideRouter
import app.text2.GuideFactory
import app.text2.LimaFamilyGuides
import app.text2.PumaFamilyGuides
import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.onboarding.PumaChapterType
import io.reactivex.Completable
import localization.Language
import localization.Localization
import localization.LocalizationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/**
 * A guide chapter opened on the step screen: the router's guide fills the pager (empty pages at
 * both ends) and each swipe moves the progress indicator, back gestures one page lower.
 */
class GuideStepFlowTest {

    private val localizationManager = object : LocalizationManager {
        override fun localization() = object : Localization {
            override fun localize(id: String) = id
            override fun language() = Language.ENGLISH
        }

        override fun changeLanguage(localizationId: String) = Completable.complete()
    }

    @Test
    fun chapterGuideFillsThePagerAndSwipesAdvanceTheProgress() {
        val factory = GuideFactory(localizationManager, ChapterContentParser())
        val router = FamilyGuideRouter(PumaFamilyGuides(factory), LimaFamilyGuides(factory))
        val chapter = PumaChapterType.CLEANING_AND_ASSEMBLY
        val guide = router(chapter, ProductType.PUMA)

        var state = StepAction.InitScreenPartial(chapter, guide).transform(StepState())
        assertEquals(guide, state.guide)
        // Twelve pages in all: ten guide pages at indices 1 to 10, with empty pages at 0 and 11.
        assertEquals(12, state.pagerPositions.numberOfPages)
        assertEquals(1, state.pagerPositions.startPagePosition)
        assertEquals(10, state.pagerPositions.endPagePosition)
        assertEquals(10, state.guideProgress.size)
        assertEquals(0, state.guideProgress.progressIndicator)

        state = StepAction.ShowSwipe.transform(state)
        // Page 3 gives indicator 2, one below the page index, because page 0 is empty.
        state = StepAction.UpdateProgress(3).transform(state)
        assertEquals(2, state.guideProgress.progressIndicator)
        // After ShowSwipe and a progress update, the swipe flag is off.
        assertFalse(state.showSwipe)
        // A back gesture to page 3 gives indicator 1, one lower than a swipe to the same page.
        state = StepAction.BackGesture(3).transform(state)
        assertEquals(1, state.guideProgress.progressIndicator)
    }
}
