package app.account

import account.state.AccountAction
import account.state.SideMenuAction
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.account.screen.YourAccountViewModel
import app.auth.AuthGraph
import app.config.ConfigReader
import app.injection.domain.DeviceSyncAction
import app.injection2.LimaManager
import app.injection2.PumpState2
import app.insights.usecase.HomeMenuItemsUseCase
import app.insights.usecase.InsightsAvailableUseCase
import app.insights.usecase.UserLoggedStreamUseCase
import app.meltavel.ResetPrimaryStringSource
import app.meltavel.ResetSecondaryStringSource
import app.network.ClearUserDataUseCase
import app.network.SessionSyncTrigger
import app.pump.storage.UserEntity
import app.pump.storage.UserSessionEntity
import app.pump2.PumpApi
import app.pump2.PumpDeviceState
import app.schedulers.ConnectionStreams
import app.schedulers.StateStreams
import app.sessions.SessionsRepository
import app.upload.worker.Scheduler
import cydetia.SessionTimer
import dranerel.SessionDraneRel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import settings.providers.PreferenceBooleanProvider
import standin.CloudBackend
import app.injection.domain.ShouldUpdatePumps
import app.upgrade.AreUpgradeConditionsMetUseCase

/**
 * Account hub and logout: the your-account view model over a signed-in user of the backend
 * stand-in.
 */
@RunWith(AndroidJUnit4::class)
class YourAccountViewModelTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own backend and database.
     */
    private val graph = AuthGraph(CloudBackend.start(0))
    /**
     * The upload job is shared by the trigger and the logout use case, so both its cancellation
     * and its schedule count can be checked.
     */
    private val upload = SyncJob()
    private val download = SyncJob()
    /**
     * Virtual clock for the trigger's windows; time moves only when the test advances it.
     */
    private val window = TestScheduler()
    private lateinit var trigger: SessionSyncTrigger
    private lateinit var viewModel: YourAccountViewModel

    private class SyncJob : Scheduler {
        var cancelled = false
        /**
         * Incremented on every schedule call, so comparing the count before and after shows
         * whether any upload was scheduled.
         */
        var scheduled = 0
        override fun schedule() { scheduled++ }
        override fun cancel() { cancelled = true }
    }

    /**
     * Implements interface T with a java.lang.reflect.Proxy whose every method returns
     * answer(method name). Arguments are ignored, and names the lambda does not match return null.
     */
    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    @Before
    fun setUp() {
        graph.backend.addUser("ada@example.com", "correct-horse", "Ada")
        // Logs in the user added above, so the preferences hold the tokens, name and email the hub
        // shows.
        graph.login("ada@example.com", "correct-horse", false).blockingAwait()
        val db = graph.database
        val dispatchers = object : StateStreams {
            override val primaryStream = Dispatchers.Unconfined
            override val secondaryStream = Dispatchers.Unconfined
        }
        // Unsynced sessions reach the upload trigger in windows of three seconds on [window].
        val windows = object : ConnectionStreams by graph.schedulers {
            override val disconnectedStream = window
        }
        // The trigger reads unsynced sessions through a repository over the same database and
        // schedules the upload job.
        trigger = SessionSyncTrigger(
            SessionDraneRel(SessionsRepository(db.pumpErrorDao(), db.cloudSessionDao(), db.descriptorDao(), db), windows),
            upload, graph.schedulers, PreferenceBooleanProvider(graph.prefs)
        )
        // The logout use case gets the same trigger and both sync jobs, so the test can see it
        // stop the trigger and cancel the jobs.
        val logout = ClearUserDataUseCase(
            db,
            DeviceSyncAction(
                answering<PumpApi> { if (it == "getDeviceState") PumpDeviceState.NoDevices else null },
                answering<LimaManager> { if (it == "deviceInfo") PumpState2.Idle else null }
            ),
            ResetPrimaryStringSource(graph.prefs), ResetSecondaryStringSource(graph.prefs), graph.prefs,
            answering<SessionTimer> { if (it == "stop") Single.just(false) else null },
            graph.localizationManager, trigger, download, upload, dispatchers
        )
        // The signed-in check polls on a timer, which the trampoline scheduler would run forever.
        val polling = object : ConnectionStreams {
            override val connectedStream = Schedulers.trampoline()
            override val disconnectedStream = Schedulers.computation()
            override val errorStream = Schedulers.trampoline()
            override val readyStream = Schedulers.trampoline()
        }
        // Every getString call returns the same URL, so the privacy and terms providers read the
        // same address.
        val config = answering<ConfigReader> { if (it == "getString") "https://privacy.example" else null }
        viewModel = YourAccountViewModel(
            HomeMenuItemsUseCase(
                ShouldUpdatePumps(NoUpgrade, NoUpgrade),
                UserLoggedStreamUseCase(graph.prefs, polling),
                InsightsAvailableUseCase(graph.prefs, db.cloudSessionDao())
            ),
            MeltaVelProvider(graph.prefs), logout, PrivacyUrlProvider(config), TermsOfUseUrlProvider(config)
        )
        // Runs main-looper work queued during construction, so the state holds the user's name and
        // email when the tests read it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() = graph.backend.stop()

    /**
     * Drains the main looper, then waits up to 5000 ms for the processor's first effect;
     * withTimeout throws TimeoutCancellationException if no effect arrives.
     */
    private fun nextEffect(): AccountAction {
        shadowOf(Looper.getMainLooper()).idle()
        return runBlocking { withTimeout(5000) { viewModel.processor.effects.first() } }
    }

    @Test
    fun theHubShowsTheSignedInUserAndOpensThePrivacyPage() {
        assertEquals("Ada", viewModel.processor.state.value.name)
        assertEquals("ada@example.com", viewModel.processor.state.value.email)

        viewModel.processor.dispatch(SideMenuAction.Support)

        assertEquals(AccountAction.OpenPrivacy("https://privacy.example"), nextEffect())
    }

    @Test
    fun confirmedLogoutClearsTheStoredSessionAndLeavesTheAccount() {
        // A session is stored before logout so that clearing the stored sessions can be observed.
        graph.database.cloudSessionDao().insertSession(UserSessionEntity(id = "s-1", startedAtInSeconds = 100, finishedAtInSeconds = 700))
        // The trigger is already running, so stopping it is part of what the logout does.
        trigger.start()

        // Dispatched as the confirmed logout; the first effect it leads to is Back.
        viewModel.processor.dispatch(SideMenuAction.Profile)

        assertEquals(AccountAction.Back, nextEffect())
        assertFalse(graph.prefs.hasRefreshToken())
        assertEquals("", graph.prefs.getAccessToken())
        assertTrue(graph.database.cloudSessionDao().getUnsyncedSessions().blockingGet().isEmpty())
        assertTrue(upload.cancelled && download.cancelled)
        // The trigger has stopped: a session stored after the logout schedules no upload.
        val scheduled = upload.scheduled
        // Writes a user row and then a new session after logout; a running trigger would pick this
        // session up.
        graph.database.descriptorDao().updateState(UserEntity())
        graph.database.cloudSessionDao().insertSession(UserSessionEntity(id = "s-2", startedAtInSeconds = 800, finishedAtInSeconds = 900))
        // Twenty steps of three virtual seconds, 60 in all; the short real sleeps give work on
        // other threads time to run between steps.
        repeat(20) { Thread.sleep(50); window.advanceTimeBy(3, TimeUnit.SECONDS) }
        // The count is unchanged, so no upload was scheduled after the logout.
        assertEquals(scheduled, upload.scheduled)
    }
}

/** No pump is ready for a firmware upgrade. */
private object NoUpgrade : AreUpgradeConditionsMetUseCase {
    /**
     * Emits a single false for any slot, so ShouldUpdatePumps never sees an upgrade condition met.
     */
    override fun observeConditionsMet(limaDeviceSlot: Int): Observable<Boolean> = Observable.just(false)
}
