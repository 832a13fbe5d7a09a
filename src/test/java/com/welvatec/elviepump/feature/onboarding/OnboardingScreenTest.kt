package com.welvatec.elviepump.feature.onboarding

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welvatec.elviepump.R
import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.onboarding.PumaChapterType
import com.welvatec.elviepump.feature.onboarding.start.StartFragment
import app.chapter.ChapterEvent
import onboarding.start.StartViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The product guides (J7), opened from a home guide card: the chapter's start screen shows first
 * and its continue button goes on to that chapter's steps.
 */
@RunWith(AndroidJUnit4::class)
class OnboardingScreenTest {

    @Test
    fun aGuideOpensItsChapterAndContinuesToItsSteps() {
        val chapter = PumaChapterType.CLEANING_AND_ASSEMBLY
        val intent = OnboardingActivity.createIntentWithChapter(
            ApplicationProvider.getApplicationContext(), chapter, ProductType.PUMA
        )
        val guides = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = guides.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.start_fragment, host.navController.currentDestination!!.id)

        val start = host.childFragmentManager.primaryNavigationFragment as StartFragment
        ViewModelProvider(start, start.viewModelFactory)[StartViewModel::class.java].processor.dispatch(ChapterEvent.Refresh)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.step_fragment, host.navController.currentDestination!!.id)
        assertEquals(chapter, host.navController.currentBackStackEntry!!.arguments!!.getSerializable("chapter"))
    }
}
