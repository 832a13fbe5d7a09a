/*
 * Builds the app's alert coordinator from real preferences, database, timer and alert sources, and
 * replaces only the pump API, analytics, the lima manager and the connection streams. Tests push
 * battery levels and bottle states into the two-slot subject lists, and the proxy pump API answers
 * from them. The connection streams are trampoline schedulers, so work on them runs on the calling
 * thread.
 */
package alert

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.config.ConfigReader
import app.di.database.DatabaseModule
import app.firmware10.FirmwareVersionChecker
import app.firmware8.FirmwareVersionParser
import app.firmware8.LimaFirmwareFileProvider
import app.firmware9.IsLimaFirmwareUpgradeAvailableUseCase
import app.injection2.LimaManager
import app.pump.model.BottleState
import app.pump2.PumpApi
import app.schedulers.ConnectionStreams
import app.sessions.SessionsRepository
import app.settings.KnownPumpsPreferences
import app.settings.PreferenceMigration
import app.settings.ProductPreferences
import app.settings.PumpPreferences
import com.google.gson.Gson
import connection.LimaAlertServiceFactory
import connection.LimaBatteryAlertSource
import connection.LimaConnectionState
import cydetia.PumpSessionTimer
import datetime.Clock
import domain.BatteryLevel
import firmware.FirmwareRequiredActionRelay
import firstsession.AlertsCoordinator
import firstsession.FirstSessionBridge
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import preferences.PreferenceStoreImpl
import settings.providers.PreferenceBooleanProvider
import java.lang.reflect.Proxy

/**
 * The app's alert queue (AlertsCoordinator) over its real alert sources, with the pump API answering
 * the battery and bottle readings of two pump slots from subjects the tests push into.
 */
class AlertGraph(timerScheduler: Scheduler = Schedulers.trampoline()) {
    /**
     * ApplicationProvider needs an Android test runner; this context backs the preferences and the
     * database below.
     */
    val context: Context = ApplicationProvider.getApplicationContext()
    private val store = PreferenceStoreImpl(context.getSharedPreferences("alerts", Context.MODE_PRIVATE))
    private val gson = Gson()
    /**
     * ProductPreferences gets a quiet analytics tracker, so its calls record nothing.
     */
    val preferences = PumpPreferences(store, store, KnownPumpsPreferences(gson, store),
        ProductPreferences(gson, store, quiet(analytics.tracking.AnalyticsTracker::class.java)), gson, PreferenceMigration())
    val config = object : ConfigReader {
        // Only these five keys have values; any other int key reads 0, and the other getters
        // return fixed empty or zero values.
        private val ints = mapOf("battery.low_percentage" to 20, "timer.minimum" to 5, "timer.maximum" to 60,
            "timer.default" to 15, "timer.time_interval" to 5)
        override fun getString(id: String) = ""
        override fun getStringList(id: String) = emptyList<String>()
        override fun getLong(id: String) = 0L
        override fun getDouble(id: String) = 0.0
        override fun getInt(id: String) = ints[id] ?: 0
    }
    val battery = listOf(BehaviorSubject.create<BatteryLevel>(), BehaviorSubject.create<BatteryLevel>())
    val bottle = listOf(BehaviorSubject.create<BottleState>(), BehaviorSubject.create<BottleState>())
    /**
     * Two calls are answered from the subjects, with the slot chosen by the Int in their first
     * argument. A slot other than 0 or 1 throws IndexOutOfBoundsException, and any other call
     * falls to quiet's defaults.
     */
    val pumpApi: PumpApi = quiet(PumpApi::class.java) { name, args ->
        when (name) {
            "observeBottle" -> battery[args[0] as Int]
            "observeStatusSnapshot" -> bottle[args[0] as Int]
            else -> null
        }
    }
    /**
     * The default trampoline runs the timer's work at once; a test can pass its own scheduler to
     * control timing.
     */
    val timer = PumpSessionTimer(timerScheduler, preferences)
    private val streams = object : ConnectionStreams {
        override val connectedStream = Schedulers.trampoline()
        override val disconnectedStream = Schedulers.trampoline()
        override val errorStream = Schedulers.trampoline()
        override val readyStream = Schedulers.trampoline()
    }
    private val limaManager = quiet(LimaManager::class.java)
    /**
     * The cast needs the application context to be an Application, or it throws
     * ClassCastException.
     */
    private val db = DatabaseModule(context as Application).providePumpDatabase()
    private val loggedIn = PreferenceBooleanProvider(preferences)
    /**
     * Two ElraRexController classes are wired: the one in this package over the pump API, and
     * connection.ElraRexController over the lima manager and streams.
     */
    val coordinator = AlertsCoordinator(
        AlertProvider(pumpApi, timer, FirstSessionBridge(), config, preferences,
            SessionsRepository(db.pumpErrorDao(), db.cloudSessionDao(), db.descriptorDao(), db), loggedIn),
        LimaAlertServiceFactory(LimaBatteryAlertSource(limaManager, config, preferences),
            LimaConnectionState(limaManager, preferences, loggedIn)),
        quiet(analytics.Analytics::class.java),
        ElraRexController(pumpApi, FirmwareRequiredActionRelay(), Clock(), preferences),
        connection.ElraRexController(
            IsLimaFirmwareUpgradeAvailableUseCase(limaManager,
                FirmwareVersionChecker(FirmwareVersionParser(), LimaFirmwareFileProvider(context))),
            limaManager, Clock(), preferences, streams)
    )

    /**
     * quiet builds a java.lang.reflect.Proxy. On every call, including hashCode and equals, it
     * first asks answer, passing the method name and an empty array when the call has no
     * arguments.
     */
    companion object {
        /**
         * An interface whose streams stay silent unless [answer] gives a value for the call.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> quiet(type: Class<T>, answer: (String, Array<Any?>) -> Any? = { _, _ -> null }): T =
            Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
                answer(method.name, args ?: emptyArray()) ?: when (method.returnType) {
                    // Return types match exactly, so a method declared as Subject or
                    // ObservableSource gets null. Each call gets a fresh BehaviorSubject.
                    // Primitives other than boolean and int get null, which the proxy turns into a
                    // NullPointerException.
                    BehaviorSubject::class.java -> BehaviorSubject.create<Any>()
                    Observable::class.java -> Observable.never<Any>()
                    Flowable::class.java -> Flowable.never<Any>()
                    Single::class.java -> Single.never<Any>()
                    Completable::class.java -> Completable.never()
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    else -> null
                }
            } as T
    }
}
