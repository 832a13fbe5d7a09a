/*
 * Runs the app's own sync workers with the application's WorkManager configuration and its Dagger
 * component, against a CloudBackend on loopback. setUp signs in with the password grant and stores
 * both tokens in the app settings, so the work runs for a signed-in user. Database writes and
 * reads are submitted to a single-thread executor and awaited. runScheduled has the app's
 * scheduler enqueue the work, releases it through the WorkManager test driver, and polls until it
 * finishes or ten seconds pass.
 */
package com.welvatec.elviepump.remote.worker

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.DaggerAppComponent
import app.api.request.AuthTokenPasswordRequest
import app.mapping.UserSessionMapper
import app.pump.storage.PumpErrorEntity
import app.pump.storage.UserEntity
import com.welvatec.elviepump.PumpApplication
import app.pump.storage.UserSessionEntity
import domain.DomainUserSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.CloudBackend
import java.util.concurrent.Executors

/**
 * The cloud session sync and the pump-error upload as the app runs them: WorkManager
 * with the application's own configuration (its worker factories), the work enqueued by the app's
 * schedulers, for a signed-in user, against the backend stand-in.
 */
@RunWith(AndroidJUnit4::class)
class AppWorkManagerTest {

    private val app = ApplicationProvider.getApplicationContext<PumpApplication>()
    /**
     * The cast to the generated component class gives access to the services, database and
     * schedulers used below.
     */
    private val component = PumpApplication.applicationComponent as DaggerAppComponent
    /**
     * With a single thread, database work sent through onIo runs in the order it is submitted.
     */
    private val io = Executors.newSingleThreadExecutor()
    private lateinit var backend: CloudBackend

    /**
     * Blocks until the block has run on the io thread and returns its result. An exception thrown
     * in the block comes back wrapped by Future.get.
     */
    private fun <T> onIo(block: () -> T): T = io.submit<T> { block() }.get()

    @Before
    fun setUp() {
        backend = CloudBackend.start(0)
        // Set once the backend's port is known, and cleared in tearDown so it does not carry into
        // later tests.
        System.setProperty("pump.backend", "http://127.0.0.1:${backend.port()}/")
        backend.addUser("ada@example.com", "correct-horse", "Ada")
        val token = component.authPumpService.oAuthTokenClientPasswordSingle(
            backend.tokenUrl(), AuthTokenPasswordRequest(username = "ada@example.com", password = "correct-horse")
        ).blockingGet()
        app.appSettings.setAccessToken(token.accessToken!!)
        app.appSettings.setRefreshToken(token.refreshToken!!)
        // Initialised only after the tokens are stored, with the application's configuration so
        // that its worker factories build the workers.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, (app as Configuration.Provider).workManagerConfiguration)
    }

    @After
    fun tearDown() {
        backend.stop()
        System.clearProperty("pump.backend")
    }

    /** Runs the work that [schedule] enqueues under [name] (a tag or unique name) to its end. */
    private fun runScheduled(name: String, schedule: () -> Unit): WorkInfo.State {
        schedule()
        val workManager = WorkManager.getInstance(app)
        // Tags and unique names are looked up together because a scheduler may use either. first()
        // fails if neither yields any work, and when several exist it takes the first.
        val id = (workManager.getWorkInfosByTag(name).get() + workManager.getWorkInfosForUniqueWork(name).get()).first().id
        // Meeting the initial delay and every constraint lets the test scheduler start the work
        // immediately.
        WorkManagerTestInitHelper.getTestDriver(app)!!.run { setInitialDelayMet(id); setAllConstraintsMet(id) }
        // The executor comes from the app's configuration, so the work may still be running here.
        // The loop polls every 20 ms for up to 10 s. On timeout the unfinished state is returned
        // and the caller's assert fails.
        val deadline = System.currentTimeMillis() + 10_000
        while (!workManager.getWorkInfoById(id).get()!!.state.isFinished && System.currentTimeMillis() < deadline) Thread.sleep(20)
        return workManager.getWorkInfoById(id).get()!!.state
    }

    @Test
    fun aLocalSessionGoesUpAndTheServersSessionComesDown() {
        onIo {
            component.database.descriptorDao().updateState(UserEntity())
            // Start 1_700_000_000 and finish 1_700_000_900 span 900 seconds, which matches
            // durationLeft.
            component.database.cloudSessionDao().insertSession(
                UserSessionEntity(id = "local-1", startedAtInSeconds = 1_700_000_000, finishedAtInSeconds = 1_700_000_900,
                    totalVolumeLeftInMl = 80, durationLeft = 900)
            )
        }

        assertEquals(WorkInfo.State.SUCCEEDED, runScheduled("cloud_session_upload_tag") { component.cloudSessionUploadSync.schedule() })
        assertEquals(1, backend.userSessionCount("ada@example.com"))
        // A non-zero syncedAtInSeconds shows that the worker marked the local session after
        // uploading it.
        assertNotEquals(0L, onIo { component.sessionsRepository.getUserSessionById("local-1").syncedAtInSeconds })

        // The remote session is created directly through the API, so only the download worker can
        // bring it into the local database.
        component.apiSessionService.createUserSession(UserSessionMapper().toUserSessionSummary(
            DomainUserSession(id = "remote-1", startedAtInSeconds = 1_700_100_000, finishedAtInSeconds = 1_700_100_600))).blockingGet()
        assertEquals(WorkInfo.State.SUCCEEDED, runScheduled("cloud_session_download_worker_tag") { component.cloudSessionDownloadSync.schedule() })
        // The finish time read back must equal the 1_700_100_600 sent above.
        assertEquals(1_700_100_600L, onIo { component.sessionsRepository.getUserSessionById("remote-1").finishedAtInSeconds })
    }

    @Test
    fun storedPumpErrorsArePostedAndCleared() {
        // The same DAO instance seeds the error here and is queried after the work.
        val errors = component.databaseModule.provideHistoryTagDao(component.database)
        onIo { errors.insertTag(PumpErrorEntity(pumpID = "pump-7", retrievedDateTime = 1_700_000_000, exception = byteArrayOf(1, 2))) }

        assertEquals(WorkInfo.State.SUCCEEDED, runScheduled("pump_error_identifier") { component.pumpErrorSync.schedule() })

        // An empty table after success shows that the worker removed the error it posted.
        assertTrue(onIo { errors.getAllTags().blockingGet() }.isEmpty())
    }
}
