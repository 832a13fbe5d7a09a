/*
 * Stores twelve daily sessions in a real database and drives the session history presenter through
 * a hand-built view, collecting rendered states in a blocking queue. The view model sits on a
 * history loader and source over the same repository; analytics, the pump API and the navigator
 * are reflection proxies, and the navigator records openSummary arguments. The test reads the
 * first page, triggers load more through the retry stream, waits for the full list, then clicks a
 * session and checks the recorded summary call.
 */
package sessionhistory

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.di.database.DatabaseModule
import app.history.HistoryLoader
import app.history.model.HistoryItem
import app.meltavel.UnsupportedIntPreferenceSource
import app.navigation.Navigator
import app.pump.storage.UserEntity
import app.pump.storage.UserSessionEntity
import app.pump.ui.HistoryItemType
import app.pump2.PumpApi
import app.schedulers.ConnectionStreams
import app.sessions.SessionsRepository
import app.settings.KnownPumpsPreferences
import app.settings.PreferenceMigration
import app.settings.ProductPreferences
import app.settings.PumpPreferences
import com.google.gson.Gson
import com.jakewharton.rxrelay2.BehaviorRelay
import history.HistoryLoaderFactory
import history.HistoryPresenter
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import preferences.PreferenceStoreImpl
import session.model.SessionDetailsData
import settings.providers.PreferenceBooleanProvider
import java.lang.reflect.Proxy
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The session history screen's presenter over sessions stored on twelve days: the first page holds
 * the ten newest days, newest first, the newest one expanded with its session, and a load-more row;
 * load more appends the two older days and drops the row; a session opens its summary.
 */
@RunWith(AndroidJUnit4::class)
class SessionHistoryPresenterTest {

    @Test
    fun listsNewestDaysFirstPagesOnLoadMoreAndOpensSummary() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val db = DatabaseModule(context as Application).providePumpDatabase()
        Executors.newSingleThreadExecutor().submit {
            db.descriptorDao().updateState(UserEntity())
            // Day d starts at d * 86400 + 3600 seconds and lasts 600 seconds with 10 * d ml on the
            // left, so day 12 is the newest and each day holds one session.
            for (day in 1..12) {
                db.cloudSessionDao().insertSession(UserSessionEntity(id = "s$day", startedAtInSeconds = day * 86400L + 3600,
                    finishedAtInSeconds = day * 86400L + 4200, totalVolumeLeftInMl = 10 * day, durationLeft = 600))
            }
        }.get()
        val store = PreferenceStoreImpl(context.getSharedPreferences("session_history", Context.MODE_PRIVATE))
        val gson = Gson()
        val tracker = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(analytics.tracking.AnalyticsTracker::class.java)) { _, _, _ -> null }
        val preferences = PumpPreferences(store, store, KnownPumpsPreferences(gson, store),
            ProductPreferences(gson, store, tracker as analytics.tracking.AnalyticsTracker), gson, PreferenceMigration())
        preferences.setRefreshToken("token")
        // readyStream runs on the trampoline, so that work happens on the calling thread; the
        // other streams run on IO threads.
        val streams = object : ConnectionStreams {
            override val connectedStream = Schedulers.io()
            override val disconnectedStream = Schedulers.io()
            override val errorStream = Schedulers.io()
            override val readyStream = Schedulers.trampoline()
        }
        val repository = SessionsRepository(db.pumpErrorDao(), db.cloudSessionDao(), db.descriptorDao(), db)
        val source = HistoryPresenter(HistoryLoaderFactory(repository))
        // Every pump API call returns null.
        val pumpApi = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PumpApi::class.java)) { _, _, _ -> null } as PumpApi
        val summaries = mutableListOf<List<Any?>>()
        // Records the arguments of each openSummary call and returns null for every method.
        val navigator = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Navigator::class.java)) { _, method, args ->
            if (method.name == "openSummary") summaries.add(args.toList()); null
        } as Navigator
        val viewModel = SessionHistoryViewModel(pumpApi, HistoryLoader(source, repository, streams, PreferenceBooleanProvider(preferences)),
            source, UnsupportedIntPreferenceSource(preferences), repository)
        // A blocking queue, since render may be called from background threads while the test
        // thread waits for states.
        val states = LinkedBlockingQueue<SessionHistoryState>()
        val sessionClicks = PublishSubject.create<String>()
        val loadMore = PublishSubject.create<Unit>()
        val view = object : SessionHistoryPresenterContract {
            override fun observeUserSessionId(): Observable<String> = sessionClicks
            override fun observeNoSessionsData(): Observable<Boolean> = Observable.never()
            override fun observeTimestamp(): Observable<Long> = Observable.never()
            override fun observeVolumeUnitName(): Observable<String> = Observable.never()
            override fun observeSessionDetailsData(): Observable<SessionDetailsData> = Observable.never()
            override fun observeRetry(): Observable<Unit> = loadMore
            override fun visibilityStream(): BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true)
            override fun render(viewState: SessionHistoryState) { states.add(viewState) }
        }
        // Waits up to 10 seconds for each state and skips states without a list; if no state
        // arrives, poll returns null and the !! fails the test.
        fun nextRows(): List<HistoryItem> {
            while (true) {
                val rows = states.poll(10, TimeUnit.SECONDS)!!.sessionsListData?.list
                if (rows != null) return rows
            }
        }
        // Dividing a day row's start seconds by 86400 gives the day index, for example 12 * 86400
        // + 3600 gives 12.
        fun days(rows: List<HistoryItem>) = rows.filterIsInstance<HistoryItem.HistoryDay>().map { (it.startDateInSeconds / 86400).toInt() }

        val presenter = SessionHistoryPresenter(viewModel, navigator, streams)
        presenter.attachView(view)
        presenter.onStart()

        val firstPage = nextRows()
        // Ten days, 12 down to 3, fill the first page, newest first.
        assertEquals((12 downTo 3).toList(), days(firstPage))
        // Row 1 is the newest day's session, shown under its expanded day row at index 0.
        assertEquals("s12", (firstPage[1] as HistoryItem.HistorySession).userSession.id)
        assertEquals(HistoryItem.TypeOnly(HistoryItemType.LOAD_MORE), firstPage.last())

        // Load more arrives through the retry stream.
        loadMore.onNext(Unit)
        var rows = nextRows()
        // States in between may still hold a partial list, so it keeps reading until all twelve
        // days are present.
        while (days(rows).size < 12) rows = nextRows()
        assertEquals((12 downTo 1).toList(), days(rows))
        // After the last page the final row is a day row, so the load-more row is gone.
        assertEquals(HistoryItemType.PARENT, rows.last().type)

        sessionClicks.onNext("s12")
        // One summary call with the clicked session id and the presenter's request code.
        assertEquals(listOf(listOf<Any?>("s12", SessionHistoryPresenter.SUMMARY_REQUEST_CODE)), summaries)
        db.close()
    }
}
