/*
 * Drives HistoryLoader with a real database and preferences and with a HistorySource backed by a
 * BehaviorSubject. Each rows() call subscribes once on the io scheduler and takes the first
 * emission. Each assertion therefore sees the subject's latest sessions together with the sign-in
 * state at that moment, and sign-in is switched through the refresh token in preferences.
 */
package app.history

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.di.database.DatabaseModule
import app.history.model.HistoryItem
import app.pump.storage.UserEntity
import app.pump.ui.HistoryItemType
import app.schedulers.ConnectionStreams
import app.sessions.SessionsRepository
import app.settings.KnownPumpsPreferences
import app.settings.PreferenceMigration
import app.settings.ProductPreferences
import app.settings.PumpPreferences
import com.google.gson.Gson
import history.HistorySource
import history.UserSessions
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import preferences.PreferenceStoreImpl
import settings.providers.PreferenceBooleanProvider
import java.lang.reflect.Proxy
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The history list's placeholder rows: load-more after a non-empty page with more to load, the
 * signed-in empty row only when there is no history, the signed-out row on top always.
 */
@RunWith(AndroidJUnit4::class)
class HistoryLoaderTest {

    @Test
    fun placeholderRowsFollowPagingAndSignIn() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val db = DatabaseModule(context as Application).providePumpDatabase()
        // A user row is stored first, on a worker thread because Room rejects main-thread writes
        // by default. get() waits, so the row exists before the loader runs.
        Executors.newSingleThreadExecutor().submit { db.descriptorDao().updateState(UserEntity()) }.get()
        val store = PreferenceStoreImpl(context.getSharedPreferences("history", Context.MODE_PRIVATE))
        val gson = Gson()
        val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(analytics.tracking.AnalyticsTracker::class.java)) { _, _, _ -> null }
        // One store serves as both the plain and the secure preferences.
        val preferences = PumpPreferences(store, store, KnownPumpsPreferences(gson, store),
            ProductPreferences(gson, store, analytics as analytics.tracking.AnalyticsTracker), gson, PreferenceMigration())
        // Trampoline schedulers run connection-stream work at once on the calling thread.
        val streams = object : ConnectionStreams {
            override val connectedStream = Schedulers.trampoline()
            override val disconnectedStream = Schedulers.trampoline()
            override val errorStream = Schedulers.trampoline()
            override val readyStream = Schedulers.trampoline()
        }
        // Starts with an empty page that still has more to load. A BehaviorSubject replays its
        // latest value, so each later subscription sees the last onNext.
        val history = BehaviorSubject.createDefault(UserSessions(emptyList(), moreDataToLoad = true))
        val source = object : HistorySource {
            override fun observeHistory(): Observable<UserSessions> = history
            // Both loads never complete, so the rows depend on observeHistory alone.
            override fun loadHistoryFrom(startDate: Long): Single<List<HistoryItem>> = Single.never()
            override fun loadHistory(): Single<List<HistoryItem>> = Single.never()
        }
        val repository = SessionsRepository(db.pumpErrorDao(), db.cloudSessionDao(), db.descriptorDao(), db)
        val loader = HistoryLoader(source, repository, streams, PreferenceBooleanProvider(preferences))
        val day = HistoryItem.HistoryDay(startDateInSeconds = 86400, dayVolumeInMl = 120)
        // Each pair holds the rows and the empty flag from the loader's first emission for a
        // single trigger.
        fun rows(): Pair<List<HistoryItem>, Boolean> = loader(Observable.just(Unit)).subscribeOn(Schedulers.io())
            .map { (list, empty) -> list.list to empty }.blockingFirst()

        preferences.setRefreshToken("token")
        // Signed in with no sessions gives one NO_SESSIONS_LOGGED_IN row and empty true. No
        // LOAD_MORE row appears even though moreDataToLoad is true.
        assertEquals(listOf(HistoryItem.TypeOnly(HistoryItemType.NO_SESSIONS_LOGGED_IN)) to true, rows())
        history.onNext(UserSessions(listOf(day), moreDataToLoad = true))
        // One day with more to load gives the day and then a LOAD_MORE row, and empty is false.
        assertEquals(listOf(day, HistoryItem.TypeOnly(HistoryItemType.LOAD_MORE)) to false, rows())
        preferences.setRefreshToken("")
        history.onNext(UserSessions(listOf(day), moreDataToLoad = false))
        // Signed out, the LOGGED_OUT row comes first, above the day. There is no LOAD_MORE row,
        // since nothing more is to load.
        assertEquals(listOf(HistoryItem.TypeOnly(HistoryItemType.NO_SESSIONS_LOGGED_OUT), day) to false, rows())
        db.close()
    }
}
