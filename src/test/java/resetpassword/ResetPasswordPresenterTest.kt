/*
 * Drives the reset-password presenter and interactor against a local backend, through a hand-built
 * view whose subjects the tests push into. setUp starts the backend, adds a known user, then
 * attaches the view before onStart. Each render is appended to states, and the tests assert on the
 * newest entry right after pushing, so the graph's schedulers must deliver before onNext returns.
 */
package resetpassword

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.api.error.EmailErrorMapper
import app.auth.AuthGraph
import com.jakewharton.rxrelay2.BehaviorRelay
import com.welvatec.elviepump.ui.accountfield.AccountField.ValidationStatus
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.CloudBackend

/**
 * Reset password through the presenter and interactor against the backend stand-in.
 */
@RunWith(AndroidJUnit4::class)
class ResetPasswordPresenterTest {

    private lateinit var graph: AuthGraph
    private val emails = PublishSubject.create<String>()
    private val sends = PublishSubject.create<String>()
    /**
     * Every state passed to render, in order; the tests read only the last one.
     */
    private val states = mutableListOf<ResetPasswordViewState>()

    /**
     * Only emailInputs and emailTextChanges emit; every other stream is never or a fresh relay, so
     * nothing else reaches the presenter.
     */
    private val view = object : ResetPasswordView {
        override fun emailInputs(): Observable<String> = emails
        override fun successEvents(): Observable<Boolean> = Observable.never()
        override fun errorRetries(): Observable<Any> = Observable.never()
        override fun emailTextChanges(): Observable<String> = sends
        override fun resetClicks(): Observable<Any> = Observable.never()
        override fun visibilityStream(): BehaviorRelay<Boolean> = BehaviorRelay.create()
        override fun render(viewState: ResetPasswordViewState) {
            states += viewState
        }
    }

    @Before
    fun setUp() {
        graph = AuthGraph(CloudBackend.start(0))
        // Registers the address the first test sends, so the reset request for it succeeds.
        graph.backend.addUser("ada@example.com", "correct-horse", "Ada")
        // The view is attached before onStart, so the presenter has a view to read streams from
        // and render to.
        ResetPasswordPresenter(
            ResetPasswordInteractor(graph.authPumpService, EmailErrorMapper(graph.gson)), graph.navigator, graph.schedulers
        ).apply { attachView(view); onStart() }
    }

    @After
    fun tearDown() = graph.backend.stop()

    @Test
    fun sendingTheEmailAsksTheServerForTheResetMail() {
        emails.onNext("ada@example.com")
        // The address pushed on sends reaches the presenter as an email text change and triggers
        // the reset request.
        sends.onNext("ada@example.com")

        assertEquals(ValidationStatus.VALID, states.last().validEmail)
        assertTrue(states.last().success)
        assertEquals(listOf("ada@example.com"), graph.backend.passwordResetEmails())
    }

    @Test
    fun aMalformedEmailIsInvalidAndTheServerRejectsIt() {
        emails.onNext("ada@")
        assertEquals(ValidationStatus.INVALID, states.last().validEmail)

        // The malformed address still goes to the server, which rejects it and marks the field
        // INVALID_REMOTE instead of INVALID.
        sends.onNext("ada@")

        assertEquals(false, states.last().success)
        assertEquals(ValidationStatus.INVALID_REMOTE, states.last().validEmail)
    }
}
