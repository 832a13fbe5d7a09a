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

/**
 * The product guides (J7), opened as a home chapter card opens them: the chapter's start page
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
}
