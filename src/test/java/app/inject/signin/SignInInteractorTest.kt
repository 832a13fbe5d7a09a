/*
 * Runs the interactor's credential sign-in to completion against a CloudBackend holding one
 * registered account, then folds the emitted actions into a view state. The tests check that
 * state, the stored session and profile, the mapped error and how it is shown, and the token
 * refresh on a later API call. Each test starts a fresh backend and graph and stops the backend
 * afterwards.
 */
package app.inject.signin

import android.widget.FrameLayout
import android.widget.TextView
import android.view.View
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.blind.BlindController
import com.welvatec.elviepump.R
import com.welvatec.elviepump.util.ErrorMessageHelper
import app.api.error.UnauthorizedErrorMapper
import app.auth.AuthGraph
import com.welvatec.elviepump.ui.accountfield.AccountField.ValidationStatus
import com.welvatec.elviepump.ui.authentication.NetworkException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.CloudBackend

/**
 * Sign in through the sign-in interactor and the login use case against the backend stand-in.
 */
@RunWith(AndroidJUnit4::class)
class SignInInteractorTest {

    private lateinit var graph: AuthGraph
    private lateinit var interactor: SignInInteractor

    @Before
    fun setUp() {
        graph = AuthGraph(CloudBackend.start(0))
        // The only account; signIn always uses its e-mail, so only the password decides the
        // outcome.
        graph.backend.addUser("ada@example.com", "correct-horse", "Ada")
        interactor = SignInInteractor(UnauthorizedErrorMapper(graph.gson), graph.login)
    }

    @After
    fun tearDown() = graph.backend.stop()

    private fun signIn(password: String): SignInViewState {
        // toList waits for the stream to complete and blockingGet returns every action in order; a
        // stream that never completed would block here.
        val actions = interactor.signInWithCredentials("ada@example.com", password).toList().blockingGet()
        assertEquals(SignInAction.ProgressAction, actions.first())
        // Applies each action's reduce in emission order, starting from a default state as the
        // screen would, so the result is the state after the last action.
        return actions.fold(SignInViewState()) { state, action -> action.reduce(state) }
    }

    @Test
    fun signInStoresTheSessionAndTheProfile() {
        val state = signIn("correct-horse")

        assertTrue(state.success)
        assertTrue(graph.prefs.hasRefreshToken())
        assertEquals("ada@example.com", graph.prefs.getEmail())
        assertEquals("Ada", graph.prefs.getUserName())
    }

    @Test
    fun wrongPasswordMarksBothFieldsAndShowsTheMappedError() {
        // The string table is keyed by the key's hashCode; this entry is the text the blind is
        // expected to show below.
        graph.texts.put("api.errors.oauth.invalid_credentials".hashCode(), "Wrong e-mail or password")
        val state = signIn("wrong")

        assertEquals(false, state.success)
        assertEquals(ValidationStatus.INVALID_REMOTE, state.validEmail)
        assertEquals(ValidationStatus.INVALID_REMOTE, state.validPassword)
        val error = state.error as NetworkException.ApiException
        assertEquals(listOf("password" to "api.errors.oauth.invalid_credentials"), error.viewApiError!!.errorWithLocalizationKeys)
        // A refused login stores no session.
        assertEquals(false, graph.prefs.hasRefreshToken())

        // shown the way SignInActivity shows it, in a blind over the screen
        val screen = FrameLayout(graph.context)
        // The field sits inside the frame, and the blind text is afterwards looked up from the
        // frame.
        val field = View(graph.context).also { screen.addView(it) }
        ErrorMessageHelper(graph.localizationManager).showNetworkError(error, field, BlindController())
        assertEquals("Wrong e-mail or password", screen.findViewById<TextView>(R.id.blind_text).text.toString())
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedBeforeTheNextCall() {
        signIn("correct-horse")
        val before = graph.prefs.getAccessToken()
        // The tokens become invalid on the backend, and a zero expiry makes the client see its own
        // token as expired too, so the next call has to refresh first.
        graph.backend.expireAccessTokens()
        graph.prefs.setTokenExpiration(0)

        val profile = graph.apiPumpService.getUserProfileSingle().blockingGet()

        assertEquals("ada@example.com", profile.data!!.single().customer!!.email)
        // A different access token is stored, so the call went through a refresh rather than
        // reusing the old token.
        assertNotEquals(before, graph.prefs.getAccessToken())
    }
}
