package com.welvatec.elviepump.ui.splash

import android.app.Activity
import android.graphics.Bitmap
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.connection.service.ConnectionService
import com.welvatec.elviepump.ui.authentication.signup.SignUpActivity
import com.welvatec.elviepump.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.io.File
import res.Id
import com.welvatec.elviepump.drawn
import com.welvatec.elviepump.waitUntil

/**
 * The start, as Android starts the app: PumpApplication (the manifest's application) builds
 * its component, the manifest's LAUNCHER activity shows the splash, and two seconds later it routes
 * a first start to sign up, and a signed-in user to home with the connection service syncing.
 * Graphics are drawn for real: the first start's screen is written to `target/start-screen.png`.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    private val app = ApplicationProvider.getApplicationContext<PumpApplication>()

    private lateinit var shown: ActivityController<Activity>

    private fun launch(): Activity {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launcher.component!!.className) as Class<Activity>
        // Resumed but not drawn: the splash holds back every draw while it is up and asks for the
        // next frame each time, so a drawn splash would keep the looper from ever idling.
        shown = Robolectric.buildActivity(type, launcher).create().start().postCreate(null).resume()
        val splash = shown.get()
        // The splash routes two seconds after it is shown (a real-time timer).
        waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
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

        shown.close()
        Robolectric.buildActivity(SignUpActivity::class.java, next).setup().use { screen ->
            val view = screen.get().window.decorView
            // The create button shows its text from the English asset.
            val en = JSONObject(app.assets.open("en").reader().readText())
            assertEquals(en.getString("create_account.button_create"), view.findViewById<TextView>(Id.accountTitle).text.toString())
            val shot = drawn(view)
            File("target/start-screen.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    @Test
    fun aSignedInUserGoesHomeAndTheConnectionServiceSyncs() {
        app.appSettings.setRefreshToken("refresh")

        val splash = launch()

        assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(syncRequests().isNotEmpty())
    }
}
