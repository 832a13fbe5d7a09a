package com.welvatec.elviepump.ui.splash

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.connection.service.ConnectionService
import com.welvatec.elviepump.ui.authentication.signup.SignUpActivity
import com.welvatec.elviepump.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The start (J1), as Android starts the app: PumpApplication (the manifest's application) builds
 * its component, the manifest's LAUNCHER activity shows the splash, and two seconds later it routes
 * a first start to sign up, and a signed-in user to home with the connection service syncing.
 */
@RunWith(AndroidJUnit4::class)
class StartTest {

    private val app = ApplicationProvider.getApplicationContext<PumpApplication>()

    private fun launch(): Activity {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launcher.component!!.className) as Class<Activity>
        val splash = Robolectric.buildActivity(type, launcher).setup().get()
        // The splash routes two seconds after it is shown (a real-time timer).
        val deadline = System.currentTimeMillis() + 5_000
        while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return splash
    }

    /** The connection service's starts asking for a sync (on resume it is also asked to auto-connect). */
    private fun syncRequests() = generateSequence { shadowOf(app).nextStartedService }
        .filter { it.component!!.className == ConnectionService::class.java.name && it.getBooleanExtra("SYNC", false) }
        .toList()

    @Test
    fun aFirstStartOpensSignUp() {
        val splash = launch()

        val next = shadowOf(splash).nextStartedActivity
        assertEquals(SignUpActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        assertNull(syncRequests().firstOrNull())
    }

    @Test
    fun aSignedInUserGoesHomeAndTheConnectionServiceSyncs() {
        app.appSettings.setRefreshToken("refresh")

        val splash = launch()

        assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(syncRequests().isNotEmpty())
    }
}
