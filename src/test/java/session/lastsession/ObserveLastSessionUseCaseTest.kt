/*
 * Seeds a real pump database with an older and a newer session, then builds the last-session use
 * case over it and reads its first non-null result. The preferences, analytics and localization
 * are real or minimal objects built by hand; only the database contents decide the answer.
 */
package session.lastsession

import android.app.Application
import android.content.Context
import androidx.collection.SparseArrayCompat
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.di.database.DatabaseModule
import app.pump.storage.UserEntity
import app.pump.storage.UserSessionEntity
import app.sessions.SessionsRepository
import app.settings.KnownPumpsPreferences
import app.settings.PreferenceMigration
import app.settings.ProductPreferences
import app.settings.PumpPreferences
import com.google.gson.Gson
import com.welvatec.elviepump.data.domain.device.SolvaVo
import datetime.RelativeTimeFormatter
import datetime.TimeFormatter
import home.lastsession.LastSession
import home.lastsession.PumpSide
import io.reactivex.Completable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import localization.Language
import localization.LocalizationManager
import localization.MapLocalization
import localization.StatefulLocalizationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import preferences.PreferenceStoreImpl
import java.lang.reflect.Proxy
import java.util.concurrent.Executors

/**
 * The home screen's last-session card reads the newest stored session: a PUMA session with only
 * left-side pumping shows as PUMA, left side, with a relative date.
 */
@RunWith(AndroidJUnit4::class)
class ObserveLastSessionUseCaseTest {

    @Test
    fun newestStoredSessionBecomesTheLastSession() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val db = DatabaseModule(context).providePumpDatabase()
        // Seconds since the epoch minus 7200, so the newer session started two hours before the
        // test ran.
        val twoHoursAgo = System.currentTimeMillis() / 1000 - 2 * 3600
        // The writes run on a separate thread, and get() blocks until they finish, so the rows
        // exist before the use case queries them.
        Executors.newSingleThreadExecutor().submit {
            // Stores a default user row before any session rows are inserted.
            db.descriptorDao().updateState(UserEntity())
            // Starting at 100 seconds, this session is far older than the other, and it carries
            // only right-side volume and LIMA session ids.
            db.cloudSessionDao().insertSession(UserSessionEntity(id = "old", startedAtInSeconds = 100, finishedAtInSeconds = 700,
                totalVolumeRightInMl = 50, limaPumpSessionIds = "l-1"))
            // The later start makes this the newest session; its left duration and PUMA ids give
            // the expected product and side.
            db.cloudSessionDao().insertSession(UserSessionEntity(id = "new", startedAtInSeconds = twoHoursAgo, finishedAtInSeconds = twoHoursAgo + 600,
                durationLeft = 600, pumaPumpSessionIds = "p-1"))
        }.get()
        val store = PreferenceStoreImpl(context.getSharedPreferences("last-session", Context.MODE_PRIVATE))
        val gson = Gson()
        // A proxy that returns null for every analytics call.
        val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(analytics.tracking.AnalyticsTracker::class.java)) { _, _, _ -> null }
        val preferences = PumpPreferences(store, store, KnownPumpsPreferences(gson, store),
            ProductPreferences(gson, store, analytics as analytics.tracking.AnalyticsTracker), gson, PreferenceMigration())
        // Empty lookup tables in English.
        val localization = MapLocalization(SparseArrayCompat(), SparseArrayCompat(), Language.ENGLISH)
        // Serves the same localization and completes a language change without doing anything.
        val localizationManager = StatefulLocalizationManager(object : LocalizationManager {
            override fun localization() = localization
            override fun changeLanguage(localizationId: String) = Completable.complete()
        })
        val useCase = ObserveLastSessionUseCase(
            SessionsRepository(db.pumpErrorDao(), db.cloudSessionDao(), db.descriptorDao(), db),
            Dispatchers.IO, localizationManager, RelativeTimeFormatter(), TimeFormatter(context), preferences
        )

        // filterNotNull skips any null emissions, so first waits for a real session; the 5000 ms
        // timeout fails the test if none arrives.
        val lastSession: LastSession = runBlocking { withTimeout(5000) { useCase().filterNotNull().first() } }

        assertEquals(SolvaVo.PUMA, lastSession.solvaVo)
        assertEquals(PumpSide.LEFT, lastSession.pumpSide)
        // The date string is passed as the message, so a failure shows the formatted text.
        assertTrue(lastSession.date, lastSession.date.contains("hour"))
        db.close()
    }
}
