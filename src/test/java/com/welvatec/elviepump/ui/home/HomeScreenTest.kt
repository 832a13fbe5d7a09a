/*
 * Drives HomeActivity under Robolectric while the empty compose rule finds its Compose nodes. Each
 * test builds its own home, then taps or reads text looked up through words rather than fixed
 * strings. The refresh token in app settings and the rows written to the component's database
 * before the activity is built decide what home loads. Started activities are read back from
 * home's shadow, one intent per nextStartedActivity.
 */
package com.welvatec.elviepump.ui.home

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.DaggerAppComponent
import app.guides.OnboardingStep
import app.guides.PumaGuidesSection
import app.pump.storage.UserEntity
import app.pump.storage.UserSessionEntity
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.feature.onboarding.OnboardingActivity
import com.welvatec.elviepump.ui.authentication.signin.SignInActivity
import com.welvatec.elviepump.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.Executors

/**
 * Home, as the splash opens it. With five PUMA sessions stored it asks for a review:
 * Play services are missing here, as their availability check logs, so the prompt is skipped and
 * home goes on; a chapter guide card tapped opens the product guides at its chapter. A guest's
 * sign-in button opens sign in. A signed-in user's welcome alert closes at its OK and stays closed.
 */
@RunWith(AndroidJUnit4::class)
class HomeScreenTest {

    /**
     * Launches no activity itself; it only finds the Compose content of whichever HomeActivity the
     * test has set up.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<PumpApplication>()

    /**
     * Resolves a key through the app's localization, so the test matches whatever text the current
     * language gives that key.
     */
    private fun words(id: String) = app.localizationManager.localization().localize(id)

    @Test
    fun withFiveSessionsHomeAsksForAReviewAndAChapterCardOpensItsGuides() {
        app.appSettings.setRefreshToken("refresh")
        val database = (PumpApplication.applicationComponent as DaggerAppComponent).database
        // The writes run on another thread, and get() blocks until they finish, so home is built
        // only after the user row and all five sessions are stored; an exception inside comes out
        // of get().
        Executors.newSingleThreadExecutor().submit {
            database.descriptorDao().updateState(UserEntity())
            // Ids s-0 to s-4, each starting 3,600 seconds after the one before, so the last starts
            // at 1_700_014_400.
            repeat(5) {
                database.cloudSessionDao().insertSession(
                    UserSessionEntity(id = "s-$it", startedAtInSeconds = 1_700_000_000L + it * 3_600L, pumaPumpSessionIds = "p-$it")
                )
            }
        }.get()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Waits until the Play services availability check has logged, the sign that the review
        // step ran and home went on past it.
        waitUntil { ShadowLog.getLogsForTag("GooglePlayServicesUtil").isNotEmpty() }

        // Fails with a cast error if the first PUMA step is not an OnboardingStep.
        val chapter = PumaGuidesSection.steps.first() as OnboardingStep
        compose.onNodeWithText(words(chapter.titleKey)).performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, opened.component!!.className)
        assertEquals(chapter.chapterType, opened.getSerializableExtra("chapter_type"))
        assertEquals(chapter.productType, opened.getSerializableExtra("type"))
    }

    @Test
    fun aGuestsSignInButtonOpensSignIn() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        compose.onNodeWithText(words("home.button_signin")).performClick()
        assertEquals(SignInActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun theWelcomeAlertClosesAtOkAndStaysClosed() {
        app.appSettings.setRefreshToken("refresh")
        val first = Robolectric.buildActivity(HomeActivity::class.java).setup()
        compose.onNodeWithText(words("home.alert.title")).assertIsDisplayed()
        compose.onNodeWithText(words("generic.ok")).performClick()
        compose.waitForIdle()
        assertEquals(0, compose.onAllNodesWithText(words("home.alert.title")).fetchSemanticsNodes().size)

        // The first home is fully torn down before the second is built, so the missing alert below
        // comes from stored state and not from the old screen.
        first.pause().stop().destroy()
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        // Waiting for the guide card first proves the new home has rendered, so finding no alert
        // title does not just mean an empty screen.
        compose.onNodeWithText(words((PumaGuidesSection.steps.first() as OnboardingStep).titleKey)).assertIsDisplayed()
        assertEquals(0, compose.onAllNodesWithText(words("home.alert.title")).fetchSemanticsNodes().size)
    }
}
