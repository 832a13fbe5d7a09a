/*
 * Runs the sync trigger twice, each time over a fresh database holding a user and one session,
 * once without and once with a refresh token. Each run reports whether the upload scheduler was
 * called within 5 s. A counting scheduler turns that call into a latch; the trigger is started,
 * awaited, stopped and its database closed on every run.
 */
package app.network

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.di.database.DatabaseModule
import app.pump.storage.UserEntity
import app.pump.storage.UserSessionEntity
import app.schedulers.ConnectionStreams
import app.sessions.SessionsRepository
import app.settings.KnownPumpsPreferences
import app.settings.PreferenceMigration
import app.settings.ProductPreferences
import app.settings.PumpPreferences
import app.upload.worker.Scheduler
import com.google.gson.Gson
import dranerel.SessionDraneRel
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import preferences.PreferenceStoreImpl
import settings.providers.PreferenceBooleanProvider
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * An unsynced session stored in the database schedules the cloud upload, but only for a user
 * who is signed in (a refresh token is stored).
 */
@RunWith(AndroidJUnit4::class)
class SessionSyncTriggerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    private class CountingScheduler : Scheduler {
        // A latch of one: the first schedule call releases await, and later calls change nothing.
        val scheduled = CountDownLatch(1)
        override fun schedule() = scheduled.countDown()
        override fun cancel() = Unit
    }

    /**
     * Each run builds its own database, preferences and trigger, so the two runs share only the
     * "trigger" preferences file.
     */
    private fun uploadScheduledWithin5s(refreshToken: String): Boolean {
        val db = DatabaseModule(context as Application).providePumpDatabase()
        Executors.newSingleThreadExecutor().submit {
            db.descriptorDao().updateState(UserEntity())
            db.cloudSessionDao().insertSession(UserSessionEntity(id = "s-1", startedAtInSeconds = 100, finishedAtInSeconds = 700))
        }.get()
        val store = PreferenceStoreImpl(context.getSharedPreferences("trigger", Context.MODE_PRIVATE))
        val gson = Gson()
        // Every tracker call returns null.
        val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(analytics.tracking.AnalyticsTracker::class.java)) { _, _, _ -> null }
        val preferences = PumpPreferences(store, store, KnownPumpsPreferences(gson, store),
            ProductPreferences(gson, store, analytics as analytics.tracking.AnalyticsTracker), gson, PreferenceMigration())
        preferences.setRefreshToken(refreshToken)
        val streams = object : ConnectionStreams {
            override val connectedStream = Schedulers.io()
            override val disconnectedStream = Schedulers.computation()
            override val errorStream = Schedulers.trampoline()
            override val readyStream = Schedulers.trampoline()
        }
        val upload = CountingScheduler()
        val repository = SessionsRepository(db.pumpErrorDao(), db.cloudSessionDao(), db.descriptorDao(), db)
        val trigger = SessionSyncTrigger(SessionDraneRel(repository, streams), upload, streams, PreferenceBooleanProvider(preferences))

        trigger.start()
        // await returns false when 5 s pass without a schedule call, so the run without a token
        // takes the full 5 s.
        val scheduled = upload.scheduled.await(5, TimeUnit.SECONDS)
        // Writes back the value the first run uses, so the token set by this run is not left in
        // the shared "trigger" preferences file.
        preferences.setRefreshToken("")
        trigger.stop()
        db.close()
        return scheduled
    }

    @Test
    fun unsyncedSessionsScheduleTheUploadOnlyWhenSignedIn() {
        assertEquals(false, uploadScheduledWithin5s(refreshToken = ""))
        assertTrue(uploadScheduledWithin5s(refreshToken = "refresh-token"))
    }
}
