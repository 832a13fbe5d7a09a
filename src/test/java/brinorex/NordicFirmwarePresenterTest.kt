/*
 * Assembles NordicFirmwarePresenter from real use cases built over reflective proxies, an
 * in-memory database and trampoline schedulers, then drives it through a test view. A
 * BehaviorSubject feeds the LIMA manager's deviceStates, and a Navigator proxy records the name of
 * each method called on it. NordicDfuProgressListener is shared with the DFU controller, so the
 * test can report a transfer error itself. Because the schedulers run inline, each connect check
 * is rendered into Screen.states before the next assertion runs.
 */
package brinorex

import alert.AlertProvider
import analytics.Analytics
import analytics.tracking.AnalyticsTracker
import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.config.ConfigReader
import app.firmware10.FirmwareVersionChecker
import app.firmware8.FirmwareVersionParser
import app.firmware8.LimaFirmwareFileProvider
import app.firmware8.NordicDfuController
import app.firmware8.NordicDfuProgressListener
import app.firmware9.IsLimaFirmwareUpgradeAvailableUseCase
import app.injection2.LimaManager
import app.injection2.PumpState2
import app.navigation.Navigator
import app.pump2.PumpApi
import app.schedulers.ConnectionStreams
import app.sessions.SessionsRepository
import app.settings.KnownPumpsPreferences
import app.settings.PreferenceMigration
import app.settings.ProductPreferences
import app.settings.PumpPreferences
import com.google.gson.Gson
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.storage.db.PumpDatabase
import connection.LimaAlertServiceFactory
import connection.LimaBatteryAlertSource
import connection.LimaConnectionState
import cydetia.SessionTimer
import datetime.Clock
import evlalia.FirmwareUpdateFlow
import evlalia.IsPumpActive
import evlalia.NavigateBack
import evlalia.PumpConnectionWaiter
import evlalia.PumpStartAction
import evlalia.StopFirmwareUpdate
import evlalia.StorePumpMacAddress
import firmware.FirmwareRequiredActionRelay
import firstsession.AlertsCoordinator
import firstsession.FirstSessionBridge
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import preferences.PreferenceStoreImpl
import settings.providers.PreferenceBooleanProvider

@RunWith(AndroidJUnit4::class)
class NordicFirmwarePresenterTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val gson = Gson()
    /**
     * Most preference stores use the nordic_plain file, and only the second PumpPreferences
     * argument uses nordic_secure.
     */
    private val plain = PreferenceStoreImpl(app.getSharedPreferences("nordic_plain", 0))
    /**
     * Every Analytics call gets inert's default answers.
     */
    private val analytics = inert<Analytics>()
    private val prefs = PumpPreferences(
        plain, PreferenceStoreImpl(app.getSharedPreferences("nordic_secure", 0)), KnownPumpsPreferences(gson, plain),
        ProductPreferences(gson, plain, inert<AnalyticsTracker>()), gson, PreferenceMigration()
    )
    private val pumpInfo = PumpInfo("C0:FF:EE:00:00:03", "Lima", SolvaVo.LIMA)
    /**
     * Holds the latest pump state, so a presenter built after onNext still receives that state
     * when it subscribes.
     */
    private val pumpStates = BehaviorSubject.create<PumpState2>()
    /**
     * Only deviceStates returns the subject, and every other LimaManager call falls back to
     * inert's defaults.
     */
    private val lima = inert<LimaManager> { name -> if (name == "deviceStates") pumpStates else null }
    private val pump = inert<PumpApi>()
    /**
     * Collects Navigator method names in call order, and the test clears it between cases.
     */
    private val navigation = mutableListOf<String>()
    /**
     * Records only method names, not arguments, and returns null for every call.
     */
    private val navigator = Proxy.newProxyInstance(Navigator::class.java.classLoader, arrayOf(Navigator::class.java)) { _, method, _ ->
        navigation += method.name
        null
    } as Navigator
    /**
     * trampoline runs work on the calling thread, so a state reaches Screen.states before the
     * triggering onNext returns.
     */
    private val schedulers = object : ConnectionStreams {
        override val connectedStream = Schedulers.trampoline()
        override val disconnectedStream = Schedulers.trampoline()
        override val errorStream = Schedulers.trampoline()
        override val readyStream = Schedulers.trampoline()
    }
    /**
     * The same listener goes into dfuController and is kept here so that onError can be called on
     * it directly.
     */
    private val dfu = NordicDfuProgressListener()
    private val dfuController = NordicDfuController(app, dfu, LimaFirmwareFileProvider(app))

    /**
     * Each call builds a new database and alert chain, so the two screens in the test share only
     * the fields above, such as pump states, navigation, prefs and the DFU listener.
     */
    private fun presenter(): NordicFirmwarePresenter {
        // Room refuses queries on the main thread unless allowMainThreadQueries is set, and this
        // test runs on it.
        val database = Room.inMemoryDatabaseBuilder(app, PumpDatabase::class.java).allowMainThreadQueries().build()
        val loggedIn = PreferenceBooleanProvider(prefs)
        val config = inert<ConfigReader>()
        // The alert chain is made of real classes whose data sources are the inert pump, config
        // and session timer; the two ElraRexController classes come from different packages.
        val alerts = AlertsCoordinator(
            AlertProvider(
                pump, inert<SessionTimer>(), FirstSessionBridge(), config, prefs,
                SessionsRepository(database.pumpErrorDao(), database.cloudSessionDao(), database.descriptorDao(), database),
                loggedIn
            ),
            LimaAlertServiceFactory(LimaBatteryAlertSource(lima, config, prefs), LimaConnectionState(lima, prefs, loggedIn)),
            analytics,
            alert.ElraRexController(pump, FirmwareRequiredActionRelay(), Clock(), prefs),
            connection.ElraRexController(
                IsLimaFirmwareUpgradeAvailableUseCase(lima, FirmwareVersionChecker(FirmwareVersionParser(), LimaFirmwareFileProvider(app))),
                lima, Clock(), prefs, schedulers
            )
        )
        // The navigator, lima and schedulers are shared across several collaborators, so
        // navigation and states come from the same objects the test drives.
        return NordicFirmwarePresenter(
            pumpInfo, navigator, IsPumpActive(lima), FirmwareUpdateFlow(dfuController),
            PumpConnectionWaiter(navigator, lima, schedulers), StopFirmwareUpdate(dfuController),
            PumpStartAction(navigator, prefs), NavigateBack(navigator), StorePumpMacAddress(prefs),
            alerts, schedulers, pump
        )
    }

    @Test
    fun failuresReachTheScreenAndRestartTheConnection() {
        // The pump is not connected when the screen starts.
        pumpStates.onNext(PumpState2.Idle)
        // Idle is emitted before the presenter exists, and the BehaviorSubject replays it when the
        // presenter subscribes.
        val notConnected = Screen().also { presenter().attachView(it) }
        notConnected.connectCheck.onNext(Unit)
        assertEquals(FirmwareUpgradeState.UPGRADE_FAILED_NO_CONNECTED_AT_START, notConnected.states.last())
        // List equality shows that startAutoConnectDefault was the only navigation call.
        assertEquals(listOf("startAutoConnectDefault"), navigation)

        // The link drops during the transfer.
        navigation.clear()
        // Connected replaces Idle as the latest value, which the second presenter receives.
        pumpStates.onNext(PumpState2.Connected(pumpInfo))
        // A fresh presenter and screen keep the first case's states out of this one.
        val lost = Screen().also { presenter().attachView(it) }
        lost.connectCheck.onNext(Unit)
        assertEquals(FirmwareUpgradeState.UPGRADE_IN_PROGRESS, lost.states.last())
        // Reports an error for this pump's address through the shared listener, and these
        // arguments lead the presenter to CONNECTION_LOST.
        dfu.onError(pumpInfo.macAddress.value, 0x1000, 0, "disconnected")
        assertEquals(FirmwareUpgradeState.UPGRADE_FAILED_CONNECTION_LOST, lost.states.last())
        // The presenter stops the connection service before restarting auto-connect, and the list
        // checks both the calls and their order.
        assertEquals(listOf("stopConnectionService", "startAutoConnect"), navigation)
        // The pump's address is also queued in the refresh list kept in prefs.
        assertTrue(prefs.getPumpsToRefresh().contains(pumpInfo.macAddress.value))
    }

    /**
     * Records every rendered state. Only connectCheck is driven, and the other event streams are
     * PublishSubjects that are never fed.
     */
    private class Screen : NordicFirmwareView {
        /**
         * Starts with false as the current focus value, which a subscriber receives at once.
         */
        override val focusSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
        val connectCheck = PublishSubject.create<Unit>()
        override val connectCheckEvents: Observable<Unit> = connectCheck
        override val retryEvents: Observable<Unit> = PublishSubject.create()
        override val navigateBackEvents: Observable<Unit> = PublishSubject.create()
        override val dismissEvents: Observable<Unit> = PublishSubject.create()
        val states = mutableListOf<FirmwareUpgradeState>()
        override fun renderState(viewState: NordicFirmwareViewState) {
            states += viewState.state
        }
    }

    private companion object {
        /**
         * A stand-in whose streams never emit and whose other calls give empty values, unless
         * [answer] gives one.
         */
        inline fun <reified T> inert(crossinline answer: (String) -> Any? = { null }): T =
            Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
                answer(method.name) ?: when (method.returnType) {
                    // Reactive return types get never-ending sources, so subscriptions to unused
                    // dependencies stay silent instead of completing or failing.
                    Observable::class.java -> Observable.never<Any>()
                    Single::class.java -> Single.never<Any>()
                    Maybe::class.java -> Maybe.never<Any>()
                    Completable::class.java -> Completable.never()
                    Flowable::class.java -> Flowable.never<Any>()
                    // Each call gets a fresh subject that holds no value.
                    BehaviorSubject::class.java -> BehaviorSubject.create<Any>()
                    Flow::class.java -> emptyFlow<Any>()
                    // Primitive return types get zero values, because a proxy returning null for a
                    // primitive throws when the result is unboxed.
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    java.lang.Long.TYPE -> 0L
                    // String returns get an empty string. In the next branch, toString gives the
                    // interface's simple name and every other type gets null.
                    String::class.java -> ""
                    else -> if (method.name == "toString") T::class.java.simpleName else null
                }
            } as T
    }
}
