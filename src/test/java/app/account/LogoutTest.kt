package app.account

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth.AuthGraph
import app.injection.domain.DeviceSyncAction
import app.injection2.LimaManager
import app.meltavel.ResetPrimaryStringSource
import app.meltavel.ResetSecondaryStringSource
import app.network.ClearUserDataUseCase
import app.network.SessionSyncTrigger
import app.pump2.PumpDeviceState
import app.injection2.PumpState2
import app.pump.storage.UserSessionEntity
import app.pump2.PumpApi
import app.schedulers.StateStreams
import app.sessions.SessionsRepository
import app.upload.worker.Scheduler
import cydetia.SessionTimer
import dranerel.SessionDraneRel
import io.reactivex.Single
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import settings.providers.PreferenceBooleanProvider
import standin.CloudBackend

/**
 * Logout (J15): clearing the user's data signs the phone out and forgets what was stored.
 */
@RunWith(AndroidJUnit4::class)
class LogoutTest {

    private val graph = AuthGraph(CloudBackend.start(0))

    private class SyncJob : Scheduler {
        var cancelled = false
        override fun schedule() = Unit
        override fun cancel() { cancelled = true }
    }

    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    @After
    fun tearDown() = graph.backend.stop()

    @Test
    fun logoutClearsTheStoredSessionTheDatabaseAndTheScheduledSyncs() {
        graph.backend.addUser("ada@example.com", "correct-horse", "Ada")
        graph.login("ada@example.com", "correct-horse", false).blockingAwait()
        graph.database.cloudSessionDao().insertSession(UserSessionEntity(id = "s-1", startedAtInSeconds = 100, finishedAtInSeconds = 700))
        val upload = SyncJob()
        val download = SyncJob()
        val pumps = answering<PumpApi> { if (it == "getDeviceState") PumpDeviceState.NoDevices else null }
        val lima = answering<LimaManager> { if (it == "deviceInfo") PumpState2.Idle else null }
        val timer = answering<SessionTimer> { if (it == "stop") Single.just(false) else null }
        val repository = SessionsRepository(graph.database.pumpErrorDao(), graph.database.cloudSessionDao(), graph.database.descriptorDao(), graph.database)
        val dispatchers = object : StateStreams {
            override val primaryStream = Dispatchers.Unconfined
            override val secondaryStream = Dispatchers.Unconfined
        }
        val logout = ClearUserDataUseCase(
            graph.database, DeviceSyncAction(pumps, lima),
            ResetPrimaryStringSource(graph.prefs), ResetSecondaryStringSource(graph.prefs), graph.prefs, timer,
            graph.localizationManager,
            SessionSyncTrigger(SessionDraneRel(repository, graph.schedulers), upload, graph.schedulers, PreferenceBooleanProvider(graph.prefs)),
            download, upload, dispatchers
        )
        assertTrue(graph.prefs.hasRefreshToken())

        assertTrue(runBlocking { logout() })

        assertFalse(graph.prefs.hasRefreshToken())
        assertEquals("", graph.prefs.getAccessToken())
        assertTrue(graph.database.cloudSessionDao().getUnsyncedSessions().blockingGet().isEmpty())
        assertTrue(upload.cancelled && download.cancelled)
    }
}
