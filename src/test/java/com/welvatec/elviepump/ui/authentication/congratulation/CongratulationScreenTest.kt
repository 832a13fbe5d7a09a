/*
 * Opens the account-created screen, taps the continue view and waits until the screen is
 * finishing, then checks that home and onboarding were started, in that order.
 */
package com.welvatec.elviepump.ui.authentication.congratulation

import android.view.View
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth.startedBy
import app.auth.tap
import com.welvatec.elviepump.waitUntil
import com.welvatec.elviepump.R
import com.welvatec.elviepump.feature.onboarding.OnboardingActivity
import com.welvatec.elviepump.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** Account created: continue opens the product onboarding over home and closes the screen. */
@RunWith(AndroidJUnit4::class)
class CongratulationScreenTest {

    @Test
    fun continueOpensHomeWithOnboarding() {
        val screen = Robolectric.buildActivity(CongratulationActivity::class.java).setup().get()

        // The view with id avatar_container is the one whose tap continues.
        tap(screen.findViewById<View>(R.id.avatar_container))
        // waitUntil polls until the screen starts to finish, because the activities are started
        // after the tap and not during it.
        waitUntil { screen.isFinishing }

        // startedBy lists the class names of the started activities in start order: home first,
        // then onboarding.
        assertEquals(listOf(HomeActivity::class.java.name, OnboardingActivity::class.java.name), startedBy(screen))
        assertTrue(screen.isFinishing)
    }
}
