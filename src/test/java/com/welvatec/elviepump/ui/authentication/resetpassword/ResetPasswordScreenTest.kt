package com.welvatec.elviepump.ui.authentication.resetpassword

import android.app.Activity
import android.view.View
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth.tap
import app.auth.type
import com.welvatec.elviepump.waitUntil
import com.welvatec.elviepump.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.CloudBackend

/** Reset password: the email sent reaches the backend and the screen closes with OK. */
@RunWith(AndroidJUnit4::class)
class ResetPasswordScreenTest {

    /**
     * The backend is started when the field is created, before any activity is built; the
     * pump.backend property points the app at its port as read by port().
     */
    private val backend = CloudBackend.start(0).also { System.setProperty("pump.backend", "http://127.0.0.1:${it.port()}/") }

    @After
    fun tearDown() {
        // The property is cleared before the server stops so that later tests do not reach a
        // server that is gone.
        System.clearProperty("pump.backend")
        backend.stop()
    }

    @Test
    fun theEmailIsSentAndTheScreenClosesWithOk() {
        // The email has to belong to a registered user.
        backend.addUser("bea@example.com", "pw-123456", "Bea")
        val screen = Robolectric.buildActivity(ResetPasswordActivity::class.java).setup().get()
        // The field is tapped before typing because the typing helper gets the screen, not the
        // field.
        tap(screen.findViewById<View>(R.id.account_field).findViewById(R.id.fieldEditText))
        type(screen, "bea@example.com")

        // Tapping account_layout sends the form.
        tap(screen.findViewById(R.id.account_layout))
        waitUntil { screen.isFinishing }

        // The backend records each reset email it receives, so exactly this one email is expected.
        assertEquals(listOf("bea@example.com"), backend.passwordResetEmails())
        // The screen reports RESULT_OK to whoever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }
}
