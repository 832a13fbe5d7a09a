/*
 * Builds the firmware upgrade objects by hand from the shared application component and hands them
 * to activities, alert fragments and the background worker factory. The PUMA file reader, the work
 * scheduler and the Nordic DFU controller are each created lazily, at most once per
 * FirmwareInjection, and then shared. The bundle checker, by contrast, is rebuilt on every read.
 * Each public injector method takes a navigator module and returns an anonymous injector. Fields
 * are filled only when the caller invokes that injector's method, which first sets the common
 * localization and analytics fields through a private inject or injectBase overload.
 */
package app

import app.alert.FullScreenAlertFragment
import app.alert.firmware.FirmwareUpdateAlertFragment
import app.alert.firmware.FirmwareUpdateJumpAlertFragment
import app.alert.firmware.FirmwareUpgradeLimaAlertFragment
import app.alert.ui.FirmwareUpgradeAlertFragment
import app.di.FirmwareActivityModule
import app.di.NordicFirmwareModule
import app.di.OnboardingNavigatorModule
import app.di.ReminderNavigatorModule
import app.di.SetupNavigatorModule
import app.di.SplashNavigatorModule
import app.elrarex.AllFinishedFragment
import app.elrarex.BaseAlertFragment
import app.elrarex.ConnectionLostFragment
import app.elrarex.FailedAfterTransferFragment
import app.elrarex.InProgressFragment
import app.elrarex.NoPumpConnectedFragment
import app.elrarex.UnknownFailureFragment
import app.firmware.alert.FirmwareFailedUnknownFragment
import app.firmware2.FirmwareBundleChecker
import app.firmware2.FirmwareHashSearch
import app.firmware2.FirmwareScheduler
import app.firmware2.FirmwareUpgradeInfoStore
import app.firmware2.FirmwareUpgradeTrigger
import app.firmware2.FirmwareWorkScheduler
import app.firmware2.FirmwareWorkerFactory
import app.firmware4.FirmwareConnectionLostFragment
import app.firmware5.FirmwareReader
import app.firmware6.FirmwarePatchHashParser
import app.firmware6.PatchLocator
import app.firmware6.PumpPatchTransfer
import app.firmware7.FirmwareUpdateFragment
import app.firmware8.LimaFirmwareFileProvider
import app.firmware8.NordicDfuController
import app.firmware8.NordicDfuProgressListener
import app.upgrade.FirmwareUpgrader
import app.upgrade.PatchUploader
import brinorex.NordicFirmwarePresenter
import com.welvatec.elviepump.pumafirmware.FirmwareUpdateExecutor
import com.welvatec.elviepump.pumafirmware.FirmwareUpdateManager
import com.welvatec.elviepump.pumafirmware.patch.FirmwarePatchHashLoader
import com.welvatec.elviepump.ui.brinorex.NordicFirmwareActivity
import com.welvatec.elviepump.ui.firmwarepuma.PumaFirmwareActivity
import elrarex.FirmwareFailedAlertFragment
import evlalia.FirmwareUpdateFlow
import evlalia.IsPumpActive
import evlalia.NavigateBack
import evlalia.PumpConnectionWaiter
import evlalia.PumpStartAction
import evlalia.StopFirmwareUpdate
import evlalia.StorePumpMacAddress
import firmware.BaseFirmwareFragment
import firmware.PumaFirmwarePresenter
import firmware.PumpFirmwareUpgrader
import firmwarenopump.FirmwareFailedNoPumpFragment
import firmwareprogress.FirmwareInProgressFragment
import firmwaresuccess.FirmwareSuccessfulFragment
import firmwareupgrade.FirmwareUpgradeRepository
import firmwareupgrade.UpgradeAttemptPolicy
import firmwareupgrade2.JumpFirmwareUpgrader
import firmwareupgrade2.PumpConnector
import firmwareupgrade2.UpgradableIxriTo
import pump.connection.ConnectionEventFlow

/**
 * The firmware screens and background work: the PUMA upgrade worker and its trigger, the PUMA and
 * LIMA (Nordic DFU) upgrade screens with their step fragments, and the firmware alerts. Each is
 * built from the module its caller passes and the application-wide objects of [DaggerAppComponent].
 */
internal class FirmwareInjection(private val app: DaggerAppComponent) {

    // The PUMA firmware files and transfers, shared by the background worker and the upgrade screen.
    private val firmwareReader by lazy { FirmwareReader(app.context) }
    /**
     * Created on first use and typed as the FirmwareScheduler interface. The same instance goes to
     * firmwareUpgradeTrigger and to the upgrader built for PumaFirmwareActivity, so both schedule
     * through one object.
     */
    private val firmwareScheduler: FirmwareScheduler by lazy { FirmwareWorkScheduler(app.context) }
    /**
     * A getter, not a lazy value: every read builds a new FirmwareBundleChecker. The worker
     * factory and each PumaFirmwareActivity injection therefore hold separate checkers, although
     * all of them wrap the single firmwareReader.
     */
    private val firmwareBundleChecker get() = FirmwareBundleChecker(app.pumpApi, firmwareReader)

    // One DFU controller per component: the LIMA upgrade is started and aborted on the same one.
    private val nordicDfuController by lazy {
        // The progress listener and file provider are created inside the lazy block. They are
        // reachable only through this controller and live exactly as long as it does.
        NordicDfuController(app.context, NordicDfuProgressListener(), LimaFirmwareFileProvider(app.application))
    }

    /**
     * Built once, on first access. The update manager and the executor receive the same pumpApi
     * and firmwareReader. The patch hash file is parsed with app.gson, and the attempt policy's
     * repository keeps its info in defaultPreferenceStore.
     */
    val firmwareWorkerFactory by lazy {
        FirmwareWorkerFactory(
            FirmwareUpdateManager(
                app.pumpApi, firmwareReader, firmwareBundleChecker,
                PatchLocator(FirmwarePatchHashLoader(app.context, FirmwarePatchHashParser(app.gson))),
                PumpPatchTransfer(app.pumpApi, firmwareReader), FirmwareHashSearch(app.pumpApi),
                UpgradeAttemptPolicy(
                    FirmwareUpgradeRepository(
                        FirmwareUpgradeInfoStore(app.gson, app.defaultPreferenceStore), app.pumpApi, firmwareReader
                    )
                )
            ),
            FirmwareUpdateExecutor(
                app.pumpApi, firmwareReader, PatchUploader(app.pumpApi), FirmwareUpgrader(app.pumpApi, firmwareReader)
            ),
            app.pumpApi, app.firmwareRequiredActionRelay
        )
    }

    /**
     * Uses the same lazy firmwareScheduler as the PUMA screen, so reading this property also
     * creates that scheduler if nothing has used it yet.
     */
    val firmwareUpgradeTrigger by lazy { FirmwareUpgradeTrigger(app.pumpApi, firmwareScheduler, app.schedulers) }

    /**
     * Sets the fields common to every activity built here. Both activity injectors call it before
     * assigning a presenter.
     */
    private fun inject(activity: presentation.BaseActivity<*, *>) {
        activity.localizationManager = app.localizationManager
        activity.analytics = app.analytics
        activity.figmaAnalytics = app.figmaAnalytics
    }

    /**
     * Shared by the four alert injectors. It sets the common alert fields, and each injector then
     * adds its own navigator.
     */
    private fun inject(fragment: FullScreenAlertFragment) {
        fragment.analytics = app.analytics
        fragment.timerInteractor = app.sessionTimer
        fragment.pumpPreferences = app.pumpPreferences
        fragment.localizationManager = app.localizationManager
        fragment.alertsCoordinator = app.alertsCoordinator
    }

    /**
     * The two injectBase overloads have identical bodies for two unrelated base classes. The
     * compiler picks between them by the argument's static type.
     */
    private fun injectBase(fragment: BaseAlertFragment) {
        fragment.localizationManager = app.localizationManager
        fragment.analytics = app.analytics
    }

    private fun injectBase(fragment: BaseFirmwareFragment) {
        fragment.localizationManager = app.localizationManager
        fragment.analytics = app.analytics
    }

    /**
     * Each of the four alert injectors pairs one navigator module with one alert fragment type.
     * provideNavigator is called each time the fragment is injected, not when the injector is
     * created.
     */
    fun chartDataInjector(module: SetupNavigatorModule) = object : ChartDataInjector {
        override fun injectChartData(fragment: FirmwareUpdateAlertFragment) {
            inject(fragment)
            fragment.navigator = module.provideNavigator()
        }
    }

    fun profileInjector(module: OnboardingNavigatorModule) = object : ProfileInjector {
        override fun injectProfileData(fragment: FirmwareUpgradeLimaAlertFragment) {
            inject(fragment)
            fragment.navigator = module.provideNavigator()
        }
    }

    /**
     * Of the four alert injectors, only this one also hands the fragment app.pumpApi, as
     * pumaManager.
     */
    fun healthEventInjector(module: SplashNavigatorModule) = object : HealthEventInjector {
        override fun injectHealthEvent(fragment: FirmwareUpgradeAlertFragment) {
            inject(fragment)
            fragment.pumaManager = app.pumpApi
            fragment.navigator = module.provideNavigator()
        }
    }

    fun insightDataInjector(module: ReminderNavigatorModule) = object : InsightDataInjector {
        override fun injectInsightData(fragment: FirmwareUpdateJumpAlertFragment) {
            inject(fragment)
            fragment.navigator = module.provideNavigator()
        }
    }

    /**
     * The navigator is fetched once and passed to the presenter, the connection waiter, the start
     * action and NavigateBack, so all of them navigate through one object. FirmwareUpdateFlow and
     * StopFirmwareUpdate wrap the same lazily built nordicDfuController, which lets a stop reach
     * the transfer that the flow started.
     */
    fun nordicFirmwareInjector(module: NordicFirmwareModule) = object : NordicFirmwareInjector {
        override fun injectNordicFirmware(activity: NordicFirmwareActivity) {
            inject(activity)
            val navigator = module.provideNavigator()
            activity.presenter = NordicFirmwarePresenter(
                module.getPumpInfo(), navigator, IsPumpActive(app.limaManager),
                FirmwareUpdateFlow(nordicDfuController), PumpConnectionWaiter(navigator, app.limaManager, app.schedulers),
                StopFirmwareUpdate(nordicDfuController), PumpStartAction(navigator, app.pumpPreferences),
                NavigateBack(navigator), StorePumpMacAddress(app.pumpPreferences), app.alertsCoordinator,
                app.schedulers, app.pumpApi
            )
        }
    }

    /**
     * One ConnectionEventFlow is created per injection and shared by the jump upgrader and the
     * regular upgrader, so both observe the same wrapper over app.connectionEvents.
     */
    fun firmwareActivityInjector(module: FirmwareActivityModule) = object : FirmwareActivityInjector {
        override fun injectFirmwareActivity(activity: PumaFirmwareActivity) {
            inject(activity)
            val connectionEvents = ConnectionEventFlow(app.connectionEvents)
            // The module decides which PumpFirmwareUpgrader to return from these parts. The fully
            // qualified firmwareupgrade2.FirmwareUpgrader keeps it apart from the imported
            // app.upgrade.FirmwareUpgrader that the worker factory uses.
            val upgrader: PumpFirmwareUpgrader = module.provideFirmwareUpdater(
                app.pumpApi, PumpConnector(app.pumpApi), UpgradableIxriTo(app.pumpApi, firmwareBundleChecker),
                JumpFirmwareUpgrader(app.pumpApi, firmwareReader, connectionEvents, app.pumpPreferences),
                firmwareupgrade2.FirmwareUpgrader(app.pumpApi, firmwareReader, connectionEvents, app.pumpPreferences),
                firmwareScheduler, module.provideFirmwareMacAddress()
            )
            // This presenter takes the module's firmware navigator and, unlike the Nordic
            // presenter, gets no pumpApi directly; pump access reaches it only through the
            // upgrader.
            activity.presenter = PumaFirmwarePresenter(
                upgrader, module.provideFirmwareNavigator(), app.alertsCoordinator
            )
        }
    }

    /**
     * The public overloads below give each step or alert fragment only localization and analytics.
     * Each forwards to whichever injectBase overload matches its fragment's base class.
     */
    fun inject(fragment: ConnectionLostFragment) = injectBase(fragment)

    fun inject(fragment: FailedAfterTransferFragment) = injectBase(fragment)

    fun inject(fragment: InProgressFragment) = injectBase(fragment)

    fun inject(fragment: AllFinishedFragment) = injectBase(fragment)

    fun inject(fragment: UnknownFailureFragment) = injectBase(fragment)

    fun inject(fragment: NoPumpConnectedFragment) = injectBase(fragment)

    /**
     * FirmwareConnectionLostFragment is a separate type from ConnectionLostFragment, so it needs
     * its own overload even though both receive the same two fields.
     */
    fun inject(fragment: FirmwareConnectionLostFragment) = injectBase(fragment)

    fun inject(fragment: FirmwareFailedUnknownFragment) = injectBase(fragment)

    fun inject(fragment: FirmwareFailedAlertFragment) = injectBase(fragment)

    fun inject(fragment: FirmwareUpdateFragment) = injectBase(fragment)

    fun inject(fragment: FirmwareInProgressFragment) = injectBase(fragment)

    fun inject(fragment: FirmwareSuccessfulFragment) = injectBase(fragment)

    /**
     * Adding a new step fragment needs another overload like these; without one, a call with that
     * fragment type does not compile.
     */
    fun inject(fragment: FirmwareFailedNoPumpFragment) = injectBase(fragment)
}
