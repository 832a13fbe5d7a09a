/*
 * Starts a SignInPresenter with a hand-written view whose inputs are subjects and whose render
 * calls are collected. It also gets a download scheduler that counts its calls and a sync trigger
 * over the graph's database. The tests push requests and clicks into the subjects, then read back
 * the rendered states, the download count and the navigator calls recorded in graph.navigation.
 * Rendering happens off the test thread, so the success test polls.
 */
package app.inject.signin

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.api.error.UnauthorizedErrorMapper
import app.auth.AuthGraph
import app.network.SessionSyncTrigger
import app.schedulers.ConnectionStreams
import app.sessions.SessionsRepository
import app.upload.worker.Scheduler
import com.jakewharton.rxrelay2.BehaviorRelay
import dranerel.SessionDraneRel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import settings.providers.PreferenceBooleanProvider
import standin.CloudBackend

/**
 * Sign in through the presenter, the interactor and the login use case against the backend
 * stand-in: success downloads the cloud sessions and opens home with the auto-connect.
 */
@RunWith(AndroidJUnit4::class)
class SignInPresenterTest {

    private lateinit var graph: AuthGraph
    /**
     * Each subject feeds one view input; the tests emit into them to play user actions.
     */
    private val requests = PublishSubject.create<SignInData>()
    private val succeeded = PublishSubject.create<Boolean>()
    private val recovery = PublishSubject.create<Any>()
    private val help = PublishSubject.create<Any>()
    private val signUps = PublishSubject.create<Any>()
    /**
     * Written from the presenter's threads and read from the test thread, hence a thread-safe
     * list.
     */
    private val states = CopyOnWriteArrayList<SignInViewState>()
    /**
     * Incremented by the download scheduler built in setUp.
     */
    private var downloads = 0

    private val view = object : SignInView {
        override fun signInClicks(): Observable<Boolean> = succeeded
        // Field changes and reset clicks never emit, so only requests and link clicks drive the
        // presenter.
        override fun emailChanges(): Observable<String> = Observable.never()
        override fun resetClicks(): Observable<Any> = Observable.never()
        override fun passwordRecoveryClicks(): Observable<Any> = recovery
        override fun passwordChanges(): Observable<String> = Observable.never()
        override fun helpClicks(): Observable<Any> = help
        override fun signInRequests(): Observable<SignInData> = requests
        override fun signUpClicks(): Observable<Any> = signUps
        // Returns a fresh relay that nothing writes to.
        override fun visibilityStream(): BehaviorRelay<Boolean> = BehaviorRelay.create()
        override fun render(viewState: SignInViewState) {
            states += viewState
        }
    }

    @Before
    fun setUp() {
        graph = AuthGraph(CloudBackend.start(0))
        graph.backend.addUser("ada@example.com", "correct-horse", "Ada")
        val download = object : Scheduler {
            // Every schedule call is counted; cancel is ignored.
            override fun schedule() { downloads++ }
            override fun cancel() = Unit
        }
        val upload = object : Scheduler {
            override fun schedule() = Unit
            override fun cancel() = Unit
        }
        // The trigger buffers by time, so it runs on real threads.
        val streams = object : ConnectionStreams {
            override val connectedStream = Schedulers.io()
            override val disconnectedStream = Schedulers.computation()
            override val errorStream = Schedulers.trampoline()
            override val readyStream = Schedulers.trampoline()
        }
        val db = graph.database
        // The trigger gets its own repository over the graph database and an upload scheduler that
        // does nothing; its flag provider reads the graph preferences.
        val trigger = SessionSyncTrigger(
            SessionDraneRel(SessionsRepository(db.pumpErrorDao(), db.cloudSessionDao(), db.descriptorDao(), db), streams),
            upload, streams, PreferenceBooleanProvider(graph.prefs)
        )
        // The presenter is kept in no field; the tests reach it only through the view's subjects
        // and observe it through states, downloads and graph.navigation.
        SignInPresenter(SignInInteractor(UnauthorizedErrorMapper(graph.gson), graph.login), graph.navigator, graph.schedulers, download, trigger)
            .apply { attachView(view); onStart() }
    }

    @After
    fun tearDown() = graph.backend.stop()

    @Test
    fun signingInDownloadsTheSessionsAndOpensHome() {
        requests.onNext(SignInData("ada@example.com", "correct-horse"))
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 20 ms for up to 10 s until the latest rendered state reports success; the
        // assert below then fails on the last state seen.
        while (states.lastOrNull()?.success != true && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(states.last().success)

        // The screen reports the rendered success back as a sign-in click.
        succeeded.onNext(true)

        // Exactly one download was scheduled after the success.
        assertEquals(1, downloads)
        // graph.navigation lists navigator calls in order: auto-connect first, then home.
        assertEquals(listOf("startAutoConnectDefault", "openHomeClearTop"), graph.navigation)
    }

    @Test
    fun theLinksOpenResetPasswordHomeWithoutAccountAndSignUpWithClearedFields() {
        recovery.onNext(Unit)
        help.onNext(Unit)
        signUps.onNext(Unit)

        // Each link gives one navigation, in the order the clicks were sent.
        assertEquals(listOf("openResetPassword", "openHomeAndOnboarding", "openSignUpForResultAndFinish"), graph.navigation)
        // The last rendered state asks the view to clear its fields.
        assertTrue(states.last().clearFields)
    }
}
