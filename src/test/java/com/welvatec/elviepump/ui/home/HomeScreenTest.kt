package com.welvatec.elviepump.ui.home

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.guides.OnboardingStep
import app.home.HomeViewModel
import app.home2.ButtonAction
import app.home2.Event
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import com.welvatec.elviepump.feature.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Home (J6), as the splash opens it for a signed-in user: with no pump connected it offers to
 * connect, and a guide card opens the product guides at its chapter.
 */
@RunWith(AndroidJUnit4::class)
class HomeScreenTest {

    @Test
    fun homeOffersToConnectAndAGuideOpensItsChapter() {
        ApplicationProvider.getApplicationContext<PumpApplication>().appSettings.setRefreshToken("refresh")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val fragment = home.supportFragmentManager.findFragmentById(R.id.fragment_container) as HomeFragment
        val screen = ViewModelProvider(fragment, fragment.viewModelFactory)[HomeViewModel::class.java].processor
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(screen.state.value.action is ButtonAction.Connect)
        val guide = screen.state.value.guidesState.getAllSteps().filterIsInstance<OnboardingStep>().first()
        screen.dispatch(Event.GuideClicked(guide))
        shadowOf(Looper.getMainLooper()).idle()

        val opened = shadowOf(home).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, opened.component!!.className)
        assertEquals(guide.chapterType, opened.getSerializableExtra("chapter_type"))
        assertEquals(guide.productType, opened.getSerializableExtra("type"))
    }
}
