package com.welvatec.elviepump.feature.onboarding

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.onboarding.chapter.chapterTitleKey
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.onboarding.PumaChapterType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import com.welvatec.elviepump.drawn
import androidx.compose.ui.test.onAllNodesWithText

/**
 * The product guides, opened as a home chapter card opens them: the chapter's start page
 * continues to its steps page, which shows the chapter's title and its first step; a swipe moves
 * on a step and back returns, and swiping past the last step opens the end page with the
 * chapter's help videos.
 */
@RunWith(AndroidJUnit4::class)
class OnboardingScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<PumpApplication>()

    private fun text(id: String) = app.localizationManager.localization().localize(id)

    private fun shows(id: String) = compose.onNodeWithText(text(id)).assertExists()

    private fun swipe() = compose.onRoot().performTouchInput { swipeLeft() }

    @Test
    fun aChaptersStepsShowAndTheLastLeadsToTheEndPage() {
        val chapter = PumaChapterType.CLEANING_AND_ASSEMBLY
        val intent = OnboardingActivity.createIntentWithChapter(app, chapter, ProductType.PUMA)
        val guides = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        val host = guides.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.start_fragment, host.navController.currentDestination!!.id)

        compose.onNodeWithTag("PrimaryButton").performClick()
        shows(chapter.chapterTitleKey())
        shows("onboarding2.screen1.copy")
        swipe()
        shows("onboarding2.screen2.copy")
        compose.onNodeWithContentDescription("Back").performClick()
        shows("onboarding2.screen1.copy")

        // Step 5's picture (its instructions) sits on the step's background image, below the description.
        repeat(4) { swipe() }
        val description = compose.onNodeWithText(text("onboarding2.screen5.copy")).getBoundsInRoot()
        assertTrue(compose.onNodeWithText(text("onboarding2.screen5.copy_clean")).getBoundsInRoot().top >= description.bottom)
        repeat(5) { swipe() }
        shows("onboarding2.screen10.copy")
        swipe()
        assertEquals(R.id.end_fragment, host.navController.currentDestination!!.id)
        shows("onboarding.nicely_done")
        assertTrue(compose.onAllNodesWithTag("GuideName", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty())
    }

    /**
     * The PUMA sizing guide's step 6 plays its two animations in turn, watched frame by frame: each
     * part plays from its start to its end (about a second here) with its picture drawn in every
     * frame, and the shield caption changes once per part.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aStepsAnimationsPlayInTurn() {
        val intent = OnboardingActivity.createIntentWithChapter(app, PumaChapterType.SIZING_AND_ALIGNMENT, ProductType.PUMA)
        val guides = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        compose.onNodeWithTag("PrimaryButton").performClick()
        repeat(4) { swipe() }
        // Step 6 animates without end, so from here the test moves the clock itself.
        compose.mainClock.autoAdvance = false
        swipe()
        compose.mainClock.advanceTimeBy(1_000)
        shows("onboarding1.screen6.copy")

        // The placeholder animations draw one purple square.
        fun pictureShows(): Boolean {
            val frame = drawn(guides.window.decorView)
            val pixels = IntArray(frame.width * frame.height).also { frame.getPixels(it, 0, frame.width, 0, 0, frame.width, frame.height) }
            return pixels.any { it == 0xFF7A4F9F.toInt() }
        }
        // Its animations load in the background first.
        repeat(100) { if (!pictureShows()) { Thread.sleep(50); compose.mainClock.advanceTimeByFrame() } }
        val captions = (1..200).map {
            compose.mainClock.advanceTimeByFrame()
            assertTrue("picture in frame $it", pictureShows())
            listOf("28mm", "21mm").single { size ->
                compose.onAllNodesWithText(text("onboarding1.screen6.caption.${size}_shield"), substring = true).fetchSemanticsNodes().isNotEmpty()
            }
        }
        // A part lasts about 62 frames: the caption holds for as long between its changes.
        val changes = captions.indices.drop(1).filter { captions[it] != captions[it - 1] }
        assertTrue("caption changes at $changes", changes.size >= 2 && changes.zipWithNext().all { (a, b) -> b - a >= 50 })
    }
}
