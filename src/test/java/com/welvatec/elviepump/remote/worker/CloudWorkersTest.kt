/*
 * Builds each cloud worker factory by hand from real repositories, mappers and Retrofit services.
 * Each run goes through WorkManager, with the work enqueued by the app's scheduler, against a
 * CloudBackend on loopback. setUp does three things: starts the backend with one user, signs in
 * with the password grant, and opens a database from DatabaseModule. The services and that
 * database are then shared by every helper. Each test seeds rows on the io thread, runs one worker
 * through runScheduled, and then checks either the backend's count or the rows that remain.
 * Dependencies the tests leave unused are filled by nothing(), a proxy that returns null from
 * every method.
 */
package com.welvatec.elviepump.remote.worker

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.testing.WorkManagerTestInitHelper
import app.api.error.UniqueEmailErrorChecker
import app.api.request.AuthTokenPasswordRequest
import app.di.ServiceModule
import app.di.database.DatabaseModule
import app.mapping.PumpSessionMapper
import app.mapping.UserSessionMapper
import app.pump.storage.PumpErrorEntity
import app.pump.storage.UserEntity
import app.pump.storage.UserSessionEntity
import app.sessions.PumpErrorRepository
import app.sessions.SessionsRepository
import app.settings.KnownPumpsPreferences
import app.settings.PreferenceMigration
import app.settings.ProductPreferences
import app.settings.PumpPreferences
import app.sync.CoordinatorFactory
import app.sync.CoordinatorProviderImpl
import app.sync.LimaSessionUploaderDelegate
import app.sync.LimaUploaderProvider
import app.sync.PumaSessionUploaderDelegate
import app.sync.PumaUploaderProvider
import app.sync.SessionDeleter
import app.sync.SessionSyncAction
import app.sync.SessionUploader
import app.upload.worker.CloudSessionUploadScheduler
import app.upload.worker.CloudSessionUploadWorkerFactory
import app.zenvavik.PumpErrorScheduler
import app.zenvavik.PumpErrorWorkerFactory
import com.google.gson.Gson
import com.welvatec.elviepump.remote.service.ApiPumpService
import com.welvatec.elviepump.remote.service.ApiSessionService
import com.welvatec.elviepump.remote.service.AuthPumpService
import com.welvatec.elviepump.storage.db.PumpDatabase
import com.welvatec.elviepump.sync.exception.PumpErrorWorker
import com.welvatec.elviepump.remote.worker.upload.CloudSessionUploadWorker
import com.welvatec.elviepump.remote.worker.download.CloudSessionDownloadWorker
import datetime.Clock
import domain.DomainUserSession
import download.CloudSessionDownloadScheduler
import download.CloudSessionDownloadWorkerFactory
import kotlinx.coroutines.Dispatchers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import preferences.PreferenceStoreImpl
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import standin.CloudBackend
import java.lang.reflect.Proxy
import java.util.concurrent.Executors

/**
 * The upload, download and pump-error workers, made by the app's own worker factories, against the backend
 * stand-in on loopback, over the database DatabaseModule builds.
 */
@RunWith(AndroidJUnit4::class)
class CloudWorkersTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val gson = Gson()
    private val io = Executors.newSingleThreadExecutor()
    private lateinit var backend: CloudBackend
    /**
     * A new database is built in setUp and closed in tearDown for each test.
     */
    private lateinit var db: PumpDatabase
    private lateinit var sessionService: ApiSessionService
    private lateinit var pumpService: ApiPumpService

    @Before
    fun setUp() {
        backend = CloudBackend.start(0)
        backend.addUser("ada@example.com", "correct-horse", "Ada")
        // The interceptor captures this variable, not its current value, so the token assigned
        // below reaches every later request. The token request itself goes out with the header
        // "Bearer " and nothing after it.
        var token = ""
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        val retrofit = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(backend.baseUrl().toHttpUrlOrNull()!!)
            .client(client)
            .build()
        // The auth service is created straight from Retrofit. Only the session and pump services
        // come from ServiceModule.
        token = retrofit.create(AuthPumpService::class.java).oAuthTokenClientPasswordSingle(
            backend.tokenUrl(), AuthTokenPasswordRequest(username = "ada@example.com", password = "correct-horse")
        ).blockingGet().accessToken!!
        sessionService = ServiceModule().provideApiSessionService(retrofit)
        pumpService = ServiceModule().provideApiPumpService(retrofit)
        // The cast requires the test context to be the Application instance.
        db = DatabaseModule(context as android.app.Application).providePumpDatabase()
    }

    @After
    fun tearDown() {
        db.close()
        backend.stop()
    }

    /**
     * Runs the block on the single io thread and waits for it. An exception comes back wrapped by
     * Future.get.
     */
    private fun <T> onIo(block: () -> T): T = io.submit<T> { block() }.get()

    /**
     * The reified T supplies the interface class for a dynamic proxy whose methods all return
     * null. A method with a primitive return type would throw NullPointerException when called.
     */
    private inline fun <reified T> nothing(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /**
     * One SharedPreferences-backed store fills every store role. ProductPreferences gets a
     * null-returning proxy for its third dependency.
     */
    private fun preferences(): PumpPreferences {
        val store = PreferenceStoreImpl(context.getSharedPreferences("test", Context.MODE_PRIVATE))
        return PumpPreferences(store, store, KnownPumpsPreferences(gson, store),
            ProductPreferences(gson, store, nothing()), gson, PreferenceMigration())
    }

    /**
     * Runs the work the way the app does: the app's scheduler enqueues it (found by [name], its tag
     * or unique name), WorkManager builds the worker with [factory], and the test driver meets its
     * delay and constraints. Returns the state it ends in.
     */
    private fun runScheduled(factory: WorkerFactory, name: String, schedule: () -> Unit): WorkInfo.State {
        // WorkManager is initialised again on every call so that each run uses its own factory. No
        // executor is set, so the default one runs the work while the loop below waits.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setWorkerFactory(factory).build())
        schedule()
        val workManager = WorkManager.getInstance(context)
        // Tags and unique names are searched together because a scheduler may use either. first()
        // fails when neither yields any work.
        val id = (workManager.getWorkInfosByTag(name).get() + workManager.getWorkInfosForUniqueWork(name).get()).first().id
        WorkManagerTestInitHelper.getTestDriver(context)!!.run { setInitialDelayMet(id); setAllConstraintsMet(id) }
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 20 ms for up to 10 s. On timeout the unfinished state is returned, and the
        // caller's SUCCEEDED assert fails.
        while (!workManager.getWorkInfoById(id).get()!!.state.isFinished && System.currentTimeMillis() < deadline) Thread.sleep(20)
        return workManager.getWorkInfoById(id).get()!!.state
    }

    @Test
    fun uploadWorkerSendsUnsyncedSessionsAndMarksThemSynced() {
        onIo {
            db.descriptorDao().updateState(UserEntity())
            // Both sides are filled: 80 ml left and 40 ml right, each over 900 seconds. That is
            // the span from 1_700_000_000 to 1_700_000_900.
            db.cloudSessionDao().insertSession(
                UserSessionEntity(id = "s-1", startedAtInSeconds = 1_700_000_000, finishedAtInSeconds = 1_700_000_900,
                    totalVolumeLeftInMl = 80, totalVolumeRightInMl = 40, durationLeft = 900, durationRight = 900)
            )
        }
        // One repository instance is shared by the uploader, both delegates and the deleter, so
        // they all read and mark the same rows.
        val repository = SessionsRepository(db.pumpErrorDao(), db.cloudSessionDao(), db.descriptorDao(), db)
        val preferences = preferences()
        val errorMapper = UniqueEmailErrorChecker(gson)
        // CoordinatorFactory takes lambdas, so its repository, clock, mapper, preferences and
        // dispatcher are produced when asked for. The resulting provider goes to both uploader
        // providers below.
        val uploaders = CoordinatorProviderImpl.provideCoordinatorProvider(
            CoordinatorFactory({ repository }, { Clock() }, { errorMapper }, { preferences }, { Dispatchers.IO })
        ).get()
        val pumpMapper = PumpSessionMapper("1.0")
        val factory = CloudSessionUploadWorkerFactory(
            SessionUploader(repository, Clock(), sessionService, UserSessionMapper(), errorMapper),
            PumaUploaderProvider(PumaSessionUploaderDelegate(repository, sessionService, pumpMapper), uploaders),
            LimaUploaderProvider(LimaSessionUploaderDelegate(repository, sessionService, pumpMapper), uploaders),
            SessionDeleter(repository, sessionService, Clock())
        )

        assertEquals(WorkInfo.State.SUCCEEDED, runScheduled(factory, "cloud_session_upload_tag") { CloudSessionUploadScheduler(context).schedule() })

        assertEquals(1, backend.userSessionCount("ada@example.com"))
        // A non-zero syncedAtInSeconds shows that the worker marked s-1 as uploaded.
        assertNotEquals(0L, onIo { db.cloudSessionDao().getSessionsByName("s-1").single().syncedAtInSeconds })
    }

    /**
     * Creates remote-1, 600 seconds long, on the backend and runs the download worker with the
     * given preferences. The HTTP client always carries the token from setUp, so the preferences'
     * access token is the only input that differs between the two callers.
     */
    private fun downloadRemoteSession(preferences: PumpPreferences): WorkInfo.State {
        sessionService.createUserSession(UserSessionMapper().toUserSessionSummary(
            DomainUserSession(id = "remote-1", startedAtInSeconds = 1_700_000_000, finishedAtInSeconds = 1_700_000_600))).blockingGet()
        val repository = SessionsRepository(db.pumpErrorDao(), db.cloudSessionDao(), db.descriptorDao(), db)
        val factory = CloudSessionDownloadWorkerFactory(
            SessionSyncAction(repository, sessionService, UserSessionMapper(), preferences, Clock()))
        return runScheduled(factory, "cloud_session_download_worker_tag") { CloudSessionDownloadScheduler(context).schedule() }
    }

    @Test
    fun downloadWorkerStoresTheServersSessionsForASignedInUser() {
        // Only a stored access token distinguishes this run. Requests still go through the client
        // built in setUp.
        val preferences = preferences().apply { setAccessToken("signed-in") }

        assertEquals(WorkInfo.State.SUCCEEDED, downloadRemoteSession(preferences))

        // 1_700_000_600 is the finish time sent in downloadRemoteSession, so the downloaded row
        // keeps the server's value.
        assertEquals(1_700_000_600L, onIo { db.cloudSessionDao().getSessionsByName("remote-1") }.single().finishedAtInSeconds)
    }

    @Test
    fun downloadWorkerFetchesNothingForASignedOutUser() {
        // Fresh preferences hold no access token. The work still ends SUCCEEDED, yet no row is
        // written.
        assertEquals(WorkInfo.State.SUCCEEDED, downloadRemoteSession(preferences()))

        assertTrue(onIo { db.cloudSessionDao().getSessionsByName("remote-1") }.isEmpty())
    }

    @Test
    fun pumpErrorWorkerPostsStoredErrorsAndClearsThem() {
        // Errors are stored through this DAO. The repository and the emptiness check below use the
        // same instance.
        val tags = db.deletedUserDao()
        onIo { tags.insertTag(PumpErrorEntity(pumpID = "pump-7", retrievedDateTime = 1_700_000_000, exception = byteArrayOf(1, 2))) }
        // The repository's second dependency is a null-returning proxy, while its clock is real.
        val factory = PumpErrorWorkerFactory(PumpErrorRepository(tags, nothing(), Clock()), pumpService)

        assertEquals(WorkInfo.State.SUCCEEDED, runScheduled(factory, "pump_error_identifier") { PumpErrorScheduler(context).schedule() })

        // An empty table after success shows that the worker cleared the error it posted.
        assertTrue(onIo { tags.getAllTags().blockingGet() }.isEmpty())
    }
}
