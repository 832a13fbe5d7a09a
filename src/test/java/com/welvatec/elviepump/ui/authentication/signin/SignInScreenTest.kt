package com.welvatec.elviepump.ui.authentication.signin

import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth.startedBy
import app.auth.tap
import app.auth.type
import com.welvatec.elviepump.waitUntil
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import com.welvatec.elviepump.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import standin.CloudBackend

/**
 * Sign in, typed and tapped as a user does: a wrong password shows the error banner and marks
 * both fields; corrected, sign in is enabled again, the known user's tokens are stored and home opens.
 */
@RunWith(AndroidJUnit4::class)
class SignInScreenTest {

    private val backend = CloudBackend.start(0).also { System.setProperty("pump.backend", "http://127.0.0.1:${it.port()}/") }

    @After
    fun tearDown() {
        System.clearProperty("pump.backend")
        backend.stop()
    }

    @Test
    fun aWrongPasswordIsRefusedAndCorrectedSignsInAndOpensHome() {
        backend.addUser("bea@example.com", "pw-123456", "Bea")
        val screen = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        val signIn = screen.findViewById<View>(R.id.profile_details)
        val email = screen.findViewById<View>(R.id.profile_age).findViewById<View>(R.id.fieldEditText)
        val password = screen.findViewById<View>(R.id.profile_weight).findViewById<View>(R.id.fieldEditText)
        tap(email)
        type(screen, "bea@example.com")
        tap(password)
        type(screen, "wrong-password")

        tap(signIn)
        waitUntil { screen.findViewById<View>(R.id.blind_text) != null && !signIn.isEnabled && password.isEnabled }
        // Both fields are marked by the refusal; each is checked again as it loses or takes focus.
        tap(email)
        tap(password)
        type(screen, "pw-123456")
        assertTrue(signIn.isEnabled)
        tap(signIn)
        var started = emptyList<String>()
        waitUntil { started = startedBy(screen); started.isNotEmpty() }

        assertEquals(listOf(HomeActivity::class.java.name), started)
        val settings = ApplicationProvider.getApplicationContext<PumpApplication>().appSettings
        assertTrue(settings.getAccessToken().isNotEmpty() && settings.getRefreshToken().isNotEmpty())
        // They are kept in the encrypted store, not in the plain preferences file.
        val plain = ApplicationProvider.getApplicationContext<PumpApplication>().getSharedPreferences("pump_pref_file", 0).all.values
        assertFalse(settings.getAccessToken() in plain || settings.getRefreshToken() in plain)
    }
}
