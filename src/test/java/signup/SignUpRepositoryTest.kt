/*
 * Runs sign-up through the repository against a local backend and checks the final state and the
 * stored preferences. Each test builds a fresh graph and repository and stops the backend
 * afterwards.
 */
package signup

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.api.error.LocalizedErrorMapper
import app.auth.AuthGraph
import com.welvatec.elviepump.ui.accountfield.AccountField.ValidationStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.CloudBackend

/**
 * Sign up through the sign-up repository, which registers and then logs in, against the
 * backend stand-in.
 */
@RunWith(AndroidJUnit4::class)
class SignUpRepositoryTest {

    private lateinit var graph: AuthGraph
    private lateinit var repository: SignUpRepository

    @Before
    fun setUp() {
        graph = AuthGraph(CloudBackend.start(0))
        repository = SignUpRepository(
            graph.authPumpService, graph.apiPumpService, LocalizedErrorMapper(graph.gson), graph.prefs, graph.login
        )
    }

    @After
    fun tearDown() = graph.backend.stop()

    /**
     * Blocks until signUp completes, then folds every emitted action through reduce, starting from
     * a default state, to get the final state.
     */
    private fun signUp(email: String): SignUpViewState =
        repository.signUp(email, "pw-123456", "Bea", true, false, "en_GB", "Europe/London")
            .toList().blockingGet()
            .fold(SignUpViewState()) { state, action -> action.reduce(state) }

    @Test
    fun signUpCreatesTheAccountAndSignsIn() {
        val state = signUp("bea@example.com")

        assertTrue(state.success)
        assertTrue(graph.prefs.hasRefreshToken())
        assertEquals("bea@example.com", graph.prefs.getEmail())
    }

    @Test
    fun aTakenEmailIsMarkedOnTheEmailField() {
        // Registering the address first makes the sign-up attempt hit a taken email.
        graph.backend.addUser("bea@example.com", "other-pass", "Bea")

        val state = signUp("bea@example.com")

        assertEquals(false, state.success)
        assertEquals(ValidationStatus.INVALID_REMOTE, state.validEmail)
        // No refresh token is stored, so the failed registration did not go on to log in.
        assertEquals(false, graph.prefs.hasRefreshToken())
    }
}
