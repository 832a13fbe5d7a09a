/*
 * Runs the sign-up view model against a local backend through a view built from subjects,
 * recording each render and the graph's navigation. Once a rendered state reports success, the
 * view pushes true into enableSignIn, the stream the view model reads back, as the activity does.
 * setUp attaches the view before onStart; the tests push inputs and then assert at once on the
 * last state or the navigation list.
 */
package signup

import androidx.collection.SparseArrayCompat
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.account.PrivacyUrlProvider
import app.account.TermsOfUseUrlProvider
import app.api.error.LocalizedErrorMapper
import app.auth.AuthGraph
import app.config.ConfigMap
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.CloudBackend

/**
 * Sign up through the sign-up view model against the backend stand-in, with a view that
 * reports success the way SignUpActivity does.
 */
@RunWith(AndroidJUnit4::class)
class SignUpViewModelTest {

    private lateinit var graph: AuthGraph
    private val signIns = PublishSubject.create<Any>()
    private val data = PublishSubject.create<SignUpData>()
    private val created = PublishSubject.create<Boolean>()
    private val names = PublishSubject.create<String>()
    private val emails = PublishSubject.create<String>()
    private val passwords = PublishSubject.create<String>()
    private val terms = PublishSubject.create<Boolean>()
    /**
     * Every rendered state, in order; the tests check the newest one.
     */
    private val states = mutableListOf<SignUpViewState>()

    private val view = object : SignUpIntents {
        override val signInClicks: Observable<Any> = signIns
        override val termsOfUseClicks: Observable<Any> = Observable.never()
        override val privacyClicks: Observable<Any> = Observable.never()
        override val dismissClicks: Observable<Any> = Observable.never()
        override val nameInput: Observable<String> = names
        override val emailInput: Observable<String> = emails
        override val passwordInput: Observable<String> = passwords
        override val termsChecked: Observable<Boolean> = terms
        override val retryClicks: Observable<Any> = Observable.never()
        // Fed only by render below once a state reports success.
        override val enableSignIn: Observable<Boolean> = created
        override val signUpData: Observable<SignUpData> = data
        override fun visibilityStream(): BehaviorRelay<Boolean> = BehaviorRelay.create()
        override fun render(viewState: SignUpViewState) {
            states += viewState
            // Feeds success back into the view model; the first test expects the congratulations
            // navigation once this has happened.
            if (viewState.success) created.onNext(true)
        }
    }

    @Before
    fun setUp() {
        graph = AuthGraph(CloudBackend.start(0))
        val config = ConfigMap(SparseArrayCompat())
        SignUpViewModel(
            SignUpRepository(graph.authPumpService, graph.apiPumpService, LocalizedErrorMapper(graph.gson), graph.prefs, graph.login),
            graph.navigator, graph.schedulers, TermsOfUseUrlProvider(config), PrivacyUrlProvider(config)
        ).apply { attachView(view); onStart() }
    }

    @After
    fun tearDown() = graph.backend.stop()

    @Test
    fun aCreatedAccountOpensTheAccountCreatedScreen() {
        names.onNext("Bea")
        emails.onNext("bea@example.com")
        passwords.onNext("pw-123456")
        terms.onNext(true)
        // The field inputs come first; the SignUpData emission then starts the request with the
        // same values.
        data.onNext(SignUpData("Bea", "bea@example.com", "pw-123456", true, false, "en_GB", "Europe/London"))

        // Exactly one navigation is expected, and the stored email shows the account was signed
        // in.
        assertEquals(listOf("openCongratulations"), graph.navigation)
        assertEquals("bea@example.com", graph.prefs.getEmail())
    }

    @Test
    fun theFormIsCheckedAsItIsTypedAndSignInLeavesTheScreen() {
        emails.onNext("bea@")
        // A malformed address and unchecked terms both come back INVALID on the next render.
        terms.onNext(false)
        assertEquals(com.welvatec.elviepump.ui.accountfield.AccountField.ValidationStatus.INVALID, states.last().validEmail)
        assertEquals(com.welvatec.elviepump.ui.accountfield.AccountField.ValidationStatus.INVALID, states.last().validTerms)

        signIns.onNext(Unit)

        // Sign in navigates without any sign-up request.
        assertEquals(listOf("openSignInAndFinish"), graph.navigation)
    }
}
