package com.welvatec.elviepump.ui.authentication.signup

import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth.startedBy
import app.auth.tap
import app.auth.type
import com.welvatec.elviepump.waitUntil
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import com.welvatec.elviepump.ui.authentication.congratulation.CongratulationActivity
import com.welvatec.elviepump.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import standin.CloudBackend

/** Sign up: the form filled in and sent creates the account, signs in and shows "account created" over home. */
@RunWith(AndroidJUnit4::class)
class SignUpScreenTest {

    /**
     * The backend is started and its port put into pump.backend before the activity is built, so
     * the app sends its requests there.
     */
    private val backend = CloudBackend.start(0).also { System.setProperty("pump.backend", "http://127.0.0.1:${it.port()}/") }

    @After
    fun tearDown() {
        // The property is cleared and the server stopped after each test.
        System.clearProperty("pump.backend")
        backend.stop()
    }

    @Test
    fun aNewAccountIsCreatedAndTheAccountCreatedScreenOpens() {
        val screen = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        // Each pair is a field id and the text typed into it; every field is tapped first so that
        // the typing goes to it.
        for ((field, text) in listOf(R.id.passwordField to "Bea", R.id.emailField to "bea@example.com", R.id.phoneField to "pw-123456")) {
            tap(screen.findViewById<View>(field).findViewById(R.id.fieldEditText))
            type(screen, text)
        }
        // The second checkbox is ticked before the form is sent.
        tap(screen.findViewById(R.id.secondCheckBox))

        // Tapping contentLayout sends the form.
        tap(screen.findViewById(R.id.contentLayout))
        var started = emptyList<String>()
        // Polls until activities have been started; the whole list is kept so that its order can
        // be checked.
        waitUntil { started = startedBy(screen); started.isNotEmpty() }

        // Home is started before the account-created screen, which opens on top of it.
        assertEquals(listOf(HomeActivity::class.java.name, CongratulationActivity::class.java.name), started)
        val settings = ApplicationProvider.getApplicationContext<PumpApplication>().appSettings
        // The stored email is the one typed into the form.
        assertEquals("bea@example.com", settings.getEmail())
    }
}
