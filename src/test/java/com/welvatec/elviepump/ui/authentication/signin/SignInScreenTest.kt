package com.welvatec.elviepump.ui.authentication.signin

import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth.startedBy
import com.welvatec.elviepump.waitUntil
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import com.welvatec.elviepump.ui.accountfield.AccountField
import com.welvatec.elviepump.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import standin.CloudBackend

/** Sign in (J3): a known user's email and password store the user's tokens and open home. */
@RunWith(AndroidJUnit4::class)
class SignInScreenTest {

    private val backend = CloudBackend.start(0).also { System.setProperty("pump.backend", "http://127.0.0.1:${it.port()}/") }

    @After
    fun tearDown() {
        System.clearProperty("pump.backend")
        backend.stop()
    }

    @Test
    fun signingInStoresTheTokensAndOpensHome() {
        backend.addUser("bea@example.com", "pw-123456", "Bea")
        val screen = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        screen.findViewById<AccountField>(R.id.profile_age).inputText = "bea@example.com"
        screen.findViewById<AccountField>(R.id.profile_weight).inputText = "pw-123456"

        screen.findViewById<View>(R.id.profile_details).performClick()
        var started = emptyList<String>()
        waitUntil { started = startedBy(screen); started.isNotEmpty() }

        assertEquals(listOf(HomeActivity::class.java.name), started)
        val settings = ApplicationProvider.getApplicationContext<PumpApplication>().appSettings
        assertTrue(settings.getAccessToken().isNotEmpty() && settings.getRefreshToken().isNotEmpty())
    }
}
