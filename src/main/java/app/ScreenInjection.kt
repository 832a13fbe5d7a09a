/*
 * Builds the pump app's screen and service object graphs by hand from the shared objects on a
 * DaggerAppComponent. Each private property is a getter, so every read builds a new instance and
 * its whole sub-graph. Only the objects read from app, such as pumpApi, limaManager, preferences
 * and the database, are the same across screens. The public factory objects are read by
 * activities, fragments and services to fill their fields, and fragments get view-model builders
 * that run only when their factory asks. The factory objects are made once with this class, and
 * the lifecycle observer once on its first read.
 */
package app

import alertdisplay.AlertPresenter
import alerts.AlertsFlowProvider
import alerts.ObserveAlertsUseCase
import analytics.AutoConnectionAnalytics
import analytics.MacConnectionAnalytics
import analytics.VellaTorAnalytics
import androidx.lifecycle.ViewModel
import app.background.sync.SyncAllSessionsUseCase
import app.bluetooth.log.ConnectionProcessorContainer
import app.bluetooth.log.LogBluetoothSettingsUseCase
import app.chapterinfo.ChapterItemMapper
import app.connection.usecase.ActiveDevicesProvider
import app.connection.usecase.AutoConnectUseCaseImpl
import app.connection.usecase.ConnectUseCaseImpl
import app.connection.usecase.DebugConnectionLogsUseCase
import app.connection.usecase.HandleConnectionsUseCase
import app.connection.usecase.HandleDisconnectsUseCase
import app.connection.usecase.LogConnectionAnalyticsUseCase
import app.connection.usecase.MacConnectUseCaseImpl
import app.connection.usecase.ManualConnector
import app.connection.usecase.PumpConnector
import app.connection.usecase.PumpSetProvider
import app.connection.usecase.SavePumpAndSystemId
import app.connection.usecase.SolvaVoSyncer
import app.connection.usecase.WaitForBluetoothUseCaseImpl
import app.controls.di.ControlsInjector
import app.devices.selection.HasPumaDevicesInRegion
import app.devices.selection.SelectDeviceUseCase
import app.di.ConstantModule
import app.di.PumpUiModule
import app.di2.ApplicationFactory
import app.di2.ObserveDeviceSelectorRequestUseCase
import app.di2.ProductListUseCase
import app.di2.RegionProvider
import app.di2.SingleInstanceFactory
import app.factories.OnboardingDeviceTypes
import app.factories.ProductTypesForMac
import app.factories.PumaProductTypes
import app.factories.PumpInfoProductTypes
import app.factories.TordanixDevicesToUpdate
import app.factories.TordanixProfileUpdater
import app.help.ActivityHelpNavigator
import app.help.SupportUrlProvider
import app.home.BluetoothConnectionHelper.PairedPumpConnectionHelper
import app.home.HomeViewModel
import app.home.usecase.GetGuidesUseCase
import app.home.usecase.LastConnectedPumpModelProvider
import app.home.usecase.ObserveAnyPumpConnectedUseCase
import app.home.usecase.ObserveHomeActionUseCase
import app.home.usecase.PumpFlagEnabler
import app.home.usecase.ShowHomeCondition
import app.inject.TimerViewModel
import app.inject.onboarding.OnboardingEndViewModel
import app.injection.domain.ActiveDevicesStateProvider
import app.injection.domain.BluetoothStateSource
import app.injection.domain.DeviceSyncAction
import app.injection.domain.ObservePumpState as ObservePumpStateUseCase
import app.injection.domain.ObservePumpTime
import app.injection.domain.PumaStatusProvider
import app.injection.domain.PumpCombinedStatusProvider
import app.injection.domain.PumpSampleStreamFactory
import app.injection.domain.PumpStreamSelector
import app.injection2.LimaDeviceBleCoroutines
import app.injection2.PumpDeviceImpl
import app.ixrito.ObserveLimaTimeUseCase
import app.ixrito.ObserveMilkVolumeUseCase
import app.ixrito.ObservePumpDataUseCase
import app.ixrito.ObservePumpStatusUseCase
import app.lima.command.SendLimaDecreaseVacuumCommand
import app.lima.command.SendLimaIncreaseVacuumCommand
import app.lima.command.SendLimaPlayPauseCommand
import app.lima.command.SendLimaPumpModeCommand
import app.lima.command.SendLimaStartSessionCommand
import app.injection.data.SendPumaDecreaseVacuumCommand
import app.injection.data.SendPumaIncreaseVacuumCommand
import app.injection.data.SendPumaPlayPauseCommand
import app.injection.data.SendPumaPumpModeCommand
import app.injection.data.SendPumaStartSessionCommand
import app.mapping.FeatureGate
import app.navigation2.ActivityNavigator
import app.notification.ConnectionNotifier
import app.onboarding.chapter.ChapterContentParser
import app.onboarding.injection.OnboardingComponent
import app.onboarding.selector.DeviceSelectorViewModel
import app.onboarding3.IntroductionViewModel
import app.prinerel.ValnoRoController
import app.prinerel.ValnoRoCoordinator
import app.pump.commands.DecreaseVacuumDispatcher
import app.pump.commands.IncreaseVacuumDispatcher
import app.pump.commands.PlayPauseDispatcher
import app.pump.commands.PumpModeDispatcher
import app.pump.commands.StartSessionDispatcher
import app.pump.connection.AutoConnectionStateReader
import app.pump.connection2.PumpConnection
import app.pump.controls2.GetControlsModeFlowUseCase
import app.pump.controls2.ObserveLimaPumpUseCase
import app.pump.controls2.ObservePumaPumpUseCase
import app.pump.controls2.ObservePumpPages
import app.pump.controls2.ObservePumpState
import app.pump.controls2.PumpSelectionResolver
import app.pump.valnoro.ChangeValnoRoUseCase
import app.pump2.PumaDeviceBleCoroutines
import app.session.finish.FinishSessionDebouncer
import app.session.finish.FinishUserSession
import app.session.finish.FinishUserSessionUseCaseImpl
import app.inject.data.EndSessionUseCase
import app.inject.data.FinishAndSyncSessions
import app.inject.data.MergeSessionIdUseCase
import app.inject.data.ObserveAndFetchSessions
import app.inject.data.SyncMergingSessions
import app.injection.domain.DeviceCountStreamFactory
import app.injection.domain.ObserveSessionNumber
import app.injection.domain.ResolveSolvaVo
import app.timer2.CancelNotificationsAction
import app.connection.usecase.ConnectionServiceStarter2
import endsession.EndAndSyncSession
import endsession.EndSessionAction
import endsession.SyncLastSession
import app.session.finish.PumpIndexCheck
import app.sidemenu.mapper.SideMenuMapper
import app.text2.AccessoriesUrl
import app.text2.FamilyGuideRouter
import app.text2.GuideFactory
import app.text2.LimaFamilyGuides
import app.text2.PumaFamilyGuides
import app.tordanix.update.TordanixProductTypeUpdater
import app.tordanix.update.UpdateTordanixFromOnboardingInBackgroundUseCase
import app.sync.StorePumpUseCase
import app.ui.base.BaseFragment
import app.viewmodel2.ChapterContentMapper
import app.viewmodel2.MarkOnboardingDone
import app.viewmodelfactory.ViewModelFactory
import com.welvatec.elviepump.connection.service.ConnectionService
import com.welvatec.elviepump.feature.controls.activity.ControlsActivity
import com.welvatec.elviepump.feature.controls.controls.ControlsFragment
import com.welvatec.elviepump.feature.controls.timer.TimerFragment
import com.welvatec.elviepump.feature.onboarding.OnboardingActivity
import com.welvatec.elviepump.feature.onboarding.end.OnboardingEndFragment
import com.welvatec.elviepump.feature.onboarding.introduction.IntroductionFragment
import com.welvatec.elviepump.feature.onboarding.selector.DeviceSelectorFragment
import com.welvatec.elviepump.feature.onboarding.start.StartFragment
import com.welvatec.elviepump.feature.onboarding.step.StepFragment
import com.welvatec.elviepump.ui.home.HomeActivity
import com.welvatec.elviepump.ui.home.HomeFragment
import com.welvatec.elviepump.util.LocationSettingsChecker
import com.welvatec.elviepump.valnoro.ValnoRoService
import controls.ControlsViewModel
import datetime.RelativeTimeFormatter
import datetime.TimeFormatter
import device.sync.LimaDeviceSyncer
import device.sync.PumaDeviceSyncer
import feature.onboarding.step.StepViewModel
import home.DefaultHomeNavigator
import kotlinx.coroutines.CoroutineScope
import menu.DefaultMenuNavigator
import onboarding.start.StartViewModel
import p9.GetDoublePumaConnectableDevices
import p9.GetSingleLimaConnectableDevices
import p9.GetSinglePumaConnectableDevices
import p9.SampleConnectableDevices
import pump.command.PumpCommandInvoker
import pump.connection.ConnectionEventFlow
import session.lastsession.ObserveLastSessionUseCase
import settings.providers.PreferenceFlowProvider
import sync.state.CloudSyncStateFlow
import timer.GetInitialScheduledTimeUseCase
import timer.ObserveTimerMinutesUseCase
import timer.ObserveTimerStateUseCase
import timer.ResetTimerStateUseCase
import timer.StopTimerUseCase
import timer.TimerStepCalculator
import ui.helpvideo.HelpVideoDialogLauncher
import usecase.StartBreastSideServiceUseCase
import app.review.ReviewEligibilityStream
import app.missingids.DeviceMissingIdsProvider
import app.missingids.LimaMetadataSyncUseCase
import app.missingids.LimaSessionFetcher
import app.missingids.LimaSessionSyncUseCase
import app.missingids.MissingSessionIds
import app.missingids.PumpMissingIdsProvider
import app.puma.SessionsStateMapper
import app.puma.SyncPumaSessionsCountUseCase
import app.puma.sync.HardwareSyncUseCase
import app.puma.sync.MetadataSyncUseCase
import app.puma.sync.PumaSessionShifter
import app.session.SessionMapper
import app.session.UserSessionFactory
import app.session.repository.LimaSessionResolver
import app.session.repository.PumpSessionRepository
import app.session.repository.SessionListRepository
import app.session3.PumpSessionMapper
import app.session3.UserSessionFactory as LimaUserSessionFactory
import app.sessionstore.SessionStateResolver
import app.sessionstore.SessionStorer
import app.sessionstore.SessionsInFrameMapper
import datetime.EpochTimes
import datetime.OffsetFormatter
import datetime.TimeValidity
import lima.LimaMetadataStream
import lima.LimaSyncTask
import pump.timeshift.TimeShifterFactory
import session.FrameSessionSaver as LimaFrameSessionSaver
import session.SessionPersister
import session2.FrameSessionSaver as PumaFrameSessionSaver
import session2.SessionSaver
import sessions.ContiguousSessions
import sessions.PumpSessionExists
import sessions.SessionExists

/**
 * The pump screens' injectors: controls and timer, onboarding, home, the connection service and
 * the breast-side service. Each view-model screen gets a [ViewModelFactory] keyed by the view
 * model classes it asks for, built from the application-wide objects of [DaggerAppComponent].
 */
internal class ScreenInjection(private val app: DaggerAppComponent) {

    /**
     * Shared by every fragment injection here, so all fragments get the same localization and
     * analytics objects. Each pair maps a view-model class to a builder lambda. The lambdas are
     * passed on uncalled, so a view model and its graph are built only when the factory invokes
     * them.
     */
    private fun inject(fragment: BaseFragment, vararg viewModels: Pair<Class<out ViewModel>, () -> ViewModel>) {
        // The spread operator passes the vararg pairs through unchanged as the factory's own
        // vararg.
        fragment.viewModelFactory = app.viewModelFactory(*viewModels)
        fragment.localizationManager = app.localizationManager
        fragment.legacyAnalytics = app.analytics
        fragment.figmaAnalytics = app.figmaAnalytics
    }

    // Navigation and dialogs.
    private val helpNavigator
        get() = ActivityHelpNavigator(supportUrl, ConstantModule().provideRequestCode())
    /**
     * A getter, so each ActivityHelpNavigator gets its own provider over the shared localization
     * manager, configuration and default locale.
     */
    private val supportUrl
        get() = SupportUrlProvider(app.localizationManager, app.configuration, app.appModule2.provideDefaultLocale())
    /**
     * Each read wraps a newly built help navigator, so every fragment that sets sideMenuNav holds
     * its own DefaultMenuNavigator.
     */
    private val menuNavigator get() = DefaultMenuNavigator(helpNavigator)

    // Pump state shown on the screens.
    private val pumpSelector get() = PumpStreamSelector(app.pumpApi, app.limaManager)
    /**
     * Reading pumpSelector inside this getter builds a second PumpStreamSelector, distinct from
     * the one pumpStatus gets. The two share only the app-wide pumpApi and limaManager.
     */
    private val combinedStatus get() = PumpCombinedStatusProvider(app.pumpApi, app.limaManager, pumpSelector)
    /**
     * Each read builds a new provider. The connection service keeps the one it reads in two
     * places, the processor container and the debug logs, as separate instances.
     */
    private val activeDevices get() = ActiveDevicesStateProvider(app.pumpApi, app.limaManager)
    private val pumpStatus get() = ObservePumpStatusUseCase(app.pumpApi, app.limaManager, pumpSelector)
    /**
     * Each view model that takes alerts gets its own use case, all over the single app
     * alertsCoordinator.
     */
    private val alerts get() = ObserveAlertsUseCase(app.alertsCoordinator)

    // Pump sessions read from the pumps and stored.
    private val pumpDataDao get() = app.databaseModule.providePumpDataDao(app.database)
    /**
     * The databaseModule is asked for a DAO on every read. All DAOs come from the same
     * app.database.
     */
    private val sessionDao get() = app.databaseModule.provideSessionDao(app.database)
    /**
     * Each session graph gets its own TimeShifterFactory, built over the shared pump preferences
     * and a new TimeValidity.
     */
    private val timeShifter get() = TimeShifterFactory(app.pumpPreferences, TimeValidity(), app.figmaAnalytics)
    /**
     * Used by both session graphs: the Puma one wraps it in SessionsInFrameMapper, and the Lima
     * one passes it to LimaSessionResolver directly.
     */
    private val sessionsInFrame get() = ContiguousSessions(sessionDao, app.configuration)
    /**
     * The Puma session pipeline, running from pumpApi through SessionStateResolver to two savers
     * that write to the same session and pump-data DAOs. It is built new on each read, so
     * finishUserSession and the Puma metadata sync hold separate pipelines.
     */
    private val pumaSessionsState: SessionsStateMapper
        get() {
            // One EpochTimes goes to both the session factory and its OffsetFormatter within a
            // single build.
            val epochTimes = EpochTimes()
            // Both savers below share this one factory and its analytics, so sessions saved by
            // either path are built the same way.
            val userSessions =
                UserSessionFactory(app.clock, epochTimes, OffsetFormatter(app.clock, epochTimes), app.figmaAnalytics)
            return SessionsStateMapper(
                app.pumpApi,
                SessionStateResolver(
                    SessionExists(pumpDataDao, sessionDao), SessionsInFrameMapper(sessionsInFrame),
                    SessionSaver(sessionDao, pumpDataDao, SessionMapper(), userSessions),
                    PumaFrameSessionSaver(sessionDao, pumpDataDao, SessionMapper(), userSessions)
                ),
                timeShifter
            )
        }
    /**
     * The Lima counterpart of pumaSessionsState. It differs in that its session factory takes no
     * analytics, its existence check reads only pumpDataDao, and the in-frame sessions are passed
     * without a mapper.
     */
    private val limaSessionsState: LimaMetadataStream
        get() {
            val epochTimes = EpochTimes()
            // The session3 UserSessionFactory, imported under the LimaUserSessionFactory alias to
            // avoid a clash with the session UserSessionFactory used for Puma.
            val userSessions = LimaUserSessionFactory(app.clock, epochTimes, OffsetFormatter(app.clock, epochTimes))
            return LimaMetadataStream(
                app.limaManager,
                LimaSessionResolver(
                    PumpSessionExists(pumpDataDao), sessionsInFrame,
                    SessionPersister(sessionDao, pumpDataDao, PumpSessionMapper(), userSessions),
                    LimaFrameSessionSaver(sessionDao, pumpDataDao, PumpSessionMapper(), userSessions)
                ),
                timeShifter
            )
        }

    // Controls and timer.
    private val pumaPump
        get() = ObservePumaPumpUseCase(
            devicePage, pumpStatus, ObservePumpDataUseCase(app.pumpApi, app.limaManager, pumpSelector), limaTime,
            ObserveMilkVolumeUseCase(PumaStatusProvider(app.pumpApi, pumpSelector), pumpStatus, app.volumeUnitStream)
        )
    /**
     * Same inputs as pumaPump except the milk-volume stream, which the Lima page is not given.
     */
    private val limaPump
        get() = ObserveLimaPumpUseCase(
            devicePage, pumpStatus, ObservePumpDataUseCase(app.pumpApi, app.limaManager, pumpSelector), limaTime
        )
    /**
     * Wraps the imported ObservePumpStateUseCase, an alias of the injection.domain
     * ObservePumpState, in the controls2 class of the same simple name. It adds the
     * auto-connection state, a pump index check and pump time.
     */
    private val devicePage
        get() = ObservePumpState(
            ObservePumpStateUseCase(app.pumpApi, app.limaManager, pumpSelector),
            AutoConnectionStateReader(app.autoConnectionState), PumpIndexCheck(app.pumpApi, app.limaManager),
            ObservePumpTime(app.pumpApi, pumpSelector, app.pumpStateRepository)
        )
    /**
     * Shared by both pumaPump and limaPump. Each of them reads it separately, so each gets its own
     * instance.
     */
    private val limaTime get() = ObserveLimaTimeUseCase(app.pumpApi, pumpSelector, app.pumpStateRepository)

    /**
     * Runs inside the ControlsViewModel builder lambda, so a new graph is built each time the
     * factory creates that view model. Constructor arguments are positional, and their order must
     * match ControlsViewModel's.
     */
    private fun controlsViewModel(): ViewModel {
        // The one Puma and one Lima BLE wrapper below are shared by all five command dispatchers
        // of this view model.
        val puma = PumaDeviceBleCoroutines(app.pumpApi)
        val lima = LimaDeviceBleCoroutines(app.limaManager)
        // Pages come from the controls mode flow plus four device lists: a sample list, single
        // Puma, double Puma and single Lima. Each list reads combinedStatus and its pump observer
        // separately.
        return ControlsViewModel(
            ObservePumpPages(
                GetControlsModeFlowUseCase(app.pumpPreferences, activeDevices, PumpSelectionResolver()),
                SampleConnectableDevices(), GetSinglePumaConnectableDevices(combinedStatus, pumaPump),
                GetDoublePumaConnectableDevices(combinedStatus, pumaPump),
                GetSingleLimaConnectableDevices(combinedStatus, limaPump)
            ),
            PumpCommandInvoker(
                StartSessionDispatcher(SendPumaStartSessionCommand(puma), SendLimaStartSessionCommand(lima)),
                PlayPauseDispatcher(SendPumaPlayPauseCommand(puma), SendLimaPlayPauseCommand(lima)),
                PumpModeDispatcher(SendPumaPumpModeCommand(puma), SendLimaPumpModeCommand(lima)),
                DecreaseVacuumDispatcher(SendPumaDecreaseVacuumCommand(puma), SendLimaDecreaseVacuumCommand(lima)),
                IncreaseVacuumDispatcher(SendPumaIncreaseVacuumCommand(puma), SendLimaIncreaseVacuumCommand(lima))
            ),
            FinishSessionDebouncer(finishUserSession), alerts, ChangeValnoRoUseCase(app.application),
            app.homeMenuItems, AlertsFlowProvider(app.alertsCoordinator), app.pumpStateRepository
        )
    }

    /**
     * The end-of-session path handed to ControlsViewModel behind FinishSessionDebouncer. It
     * resolves the pumps, cancels timer notifications, ends and syncs Puma sessions with a
     * session-id merge, ends and syncs the last Lima session, and takes two connection-service
     * starters.
     */
    private val finishUserSession: FinishUserSession
        get() = FinishUserSessionUseCaseImpl(
            ResolveSolvaVo(app.pumpApi, app.limaManager),
            CancelNotificationsAction(app.sessionTimer, app.applicationModule.provideAnalyticsTracker()),
            SyncMergingSessions(
                app.pumpApi,
                FinishAndSyncSessions(
                    DeviceCountStreamFactory(app.pumpApi, app.limaManager, pumpSelector), EndSessionUseCase(app.pumpApi),
                    ObserveAndFetchSessions(ObserveSessionNumber(app.pumpApi, pumpSelector), pumaSessionsState, app.schedulers)
                ),
                MergeSessionIdUseCase(app.sessionsRepository)
            ),
            EndAndSyncSession(EndSessionAction(app.limaManager), SyncLastSession(app.limaManager, limaSessionsState)),
            ConnectionServiceStarter2(app.application), app.connectionServiceStarter
        )

    /**
     * Builds the TimerViewModel graph each time the factory asks. The objects built first are
     * passed to more than one use case.
     */
    private fun timerViewModel(): ViewModel {
        // One cache store over pumpPreferences serves as the timer default for both initialTime
        // and the minutes use case.
        val timerDefault = app.preferencesModule.provideCacheStore(app.pumpPreferences)
        // Shared by the state observer and StopTimerUseCase, so both start from the same initial
        // scheduled time.
        val initialTime = GetInitialScheduledTimeUseCase(timerDefault, app.configuration)
        // The analytics tracker, which both the minutes and stop use cases receive under the name
        // notification.
        val notification = app.applicationModule.provideAnalyticsTracker()
        return TimerViewModel(
            ObserveTimerStateUseCase(app.sessionTimer, initialTime),
            ObserveTimerMinutesUseCase(
                app.sessionTimer, app.preferencesModule.provideLogStore(app.pumpPreferences), timerDefault, notification
            ),
            ResetTimerStateUseCase(app.sessionTimer), TimerStepCalculator(app.configuration),
            StopTimerUseCase(app.sessionTimer, notification, initialTime), alerts
        )
    }

    /**
     * Each createInjector call returns a new, stateless injector. Every view model it provides is
     * still built lazily through inject.
     */
    val controlsInjectorFactory = object : ControlsInjector.ControlsInjectorFactory {
        override fun createInjector() = object : ControlsInjector {
            // Returns the activity unchanged; no fields are set on it.
            override fun injectControlsActivity(activity: ControlsActivity): ControlsActivity = activity

            override fun injectTimerFragment(fragment: TimerFragment) {
                // The TimerFragment's factory knows only TimerViewModel. Asking it for any other
                // class depends on how app.viewModelFactory handles an unknown key.
                inject(fragment, TimerViewModel::class.java to { timerViewModel() })
                // Each injection gets a new AlertPresenter.
                fragment.alertNavigator = AlertPresenter()
            }

            override fun injectControlsFragment(fragment: ControlsFragment) {
                // ControlsFragment gets the full controls graph lazily, plus a navigator, an alert
                // presenter and its own menu navigator.
                inject(fragment, ControlsViewModel::class.java to { controlsViewModel() })
                fragment.navigator = ActivityNavigator()
                fragment.alertNavigator = AlertPresenter()
                fragment.sideMenuNav = menuNavigator
            }
        }
    }

    // Onboarding.
    private val contentParser get() = ChapterContentParser()
    /**
     * A getter, so the device selector and the onboarding end screen each get their own
     * MarkOnboardingDone over the same pumpPreferences.
     */
    private val markOnboardingDone get() = MarkOnboardingDone(app.pumpPreferences)

    /**
     * Each create call returns a new component. Every fragment method below goes through inject,
     * and most also set a side-menu navigator.
     */
    val onboardingComponentFactory = object : OnboardingComponent.OnboardingComponentFactory {
        override fun create() = object : OnboardingComponent {
            // The activity is not a BaseFragment, so its fields are set directly here instead of
            // through inject.
            override fun injectActivity(activity: OnboardingActivity) {
                activity.viewModelFactory = app.localizationManager
                activity.featureComponent = app.figmaAnalytics
            }

            override fun injectStart(fragment: StartFragment) {
                // One contentParser read per view model feeds the chapter item mapper.
                inject(fragment, StartViewModel::class.java to {
                    StartViewModel(app.homeMenuItems, ChapterItemMapper(app.localizationManager, contentParser))
                })
                fragment.sideMenuNav = menuNavigator
            }

            override fun injectIntroduction(fragment: IntroductionFragment) {
                // The introduction view model needs only the home menu items.
                inject(fragment, IntroductionViewModel::class.java to { IntroductionViewModel(app.homeMenuItems) })
                fragment.sideMenuNav = menuNavigator
            }

            // The device selector's SelectDeviceUseCase gets a Tordanix profile updater. That
            // updater is handed app.globalScope and the default dispatcher rather than a
            // screen-bound scope.
            override fun injectDeviceSelector(fragment: DeviceSelectorFragment) {
                inject(fragment, DeviceSelectorViewModel::class.java to {
                    DeviceSelectorViewModel(
                        SelectDeviceUseCase(
                            app.pumpPreferences,
                            UpdateTordanixFromOnboardingInBackgroundUseCase(
                                OnboardingDeviceTypes(app.pumpPreferences, TordanixDevicesToUpdate(app.pumpPreferences)),
                                TordanixProfileUpdater(app.apiPumpService, app.schedulers, app.pumpPreferences),
                                app.globalScope, app.appModule2.provideDefaultDispatcher()
                            ),
                            app.isUserLoggedIn
                        ),
                        RegionProvider(app.application), ProductListUseCase(), markOnboardingDone
                    )
                })
            }

            override fun injectStep(fragment: StepFragment) {
                inject(fragment, StepViewModel::class.java to {
                    // One GuideFactory per view model, shared by the Puma and Lima family guides
                    // that the router picks between.
                    val guides = GuideFactory(app.localizationManager, contentParser)
                    StepViewModel(
                        app.homeMenuItems, FamilyGuideRouter(PumaFamilyGuides(guides), LimaFamilyGuides(guides)),
                        AccessoriesUrl(app.configuration)
                    )
                })
                fragment.analytics = app.configuration
                fragment.sideMenuNav = menuNavigator
            }

            // Besides the view model, this screen gets a help-video launcher and its own menu
            // navigator.
            override fun injectOnboardingEnd(fragment: OnboardingEndFragment) {
                inject(fragment, OnboardingEndViewModel::class.java to {
                    OnboardingEndViewModel(
                        app.homeMenuItems, ChapterContentMapper(app.localizationManager, app.configuration, contentParser),
                        markOnboardingDone
                    )
                })
                fragment.sideMenuNav = menuNavigator
                fragment.helpVideoNavigator = HelpVideoDialogLauncher()
            }
        }
    }

    // Home.
    private fun homeViewModel(): ViewModel {
        // One Bluetooth state source is shared by the home-action observer and the paired-pump
        // helper, so both see the same stream object.
        val bluetoothState = BluetoothStateSource(app.rxBleClient)
        // A new home graph is built each time the factory asks. Constructor arguments are
        // positional and must keep HomeViewModel's order.
        return HomeViewModel(
            app.homeMenuItems,
            ObserveLastSessionUseCase(
                app.sessionsRepository, app.appModule2.provideDefaultDispatcher(), app.localizationManager,
                RelativeTimeFormatter(), TimeFormatter(app.context), app.pumpPreferences
            ),
            ReviewEligibilityStream(app.sessionsRepository, app.configuration, app.pumpPreferences, app.schedulers),
            ShowHomeCondition(app.isUserLoggedIn, app.pumpPreferences), PumpFlagEnabler(app.pumpPreferences),
            GetGuidesUseCase(
                app.sessionsRepository, app.pumpPreferences,
                HasPumaDevicesInRegion(RegionProvider(app.application), ProductListUseCase()),
                LastConnectedPumpModelProvider(app.pumpPreferences, app.productPreferences), app.isUserLoggedIn
            ),
            supportUrl,
            ObserveHomeActionUseCase(
                PreferenceFlowProvider(app.pumpPreferences),
                ObserveAnyPumpConnectedUseCase(app.pumpApi, app.limaManager, app.appModule2.provideDefaultDispatcher()),
                bluetoothState
            ),
            PairedPumpConnectionHelper(
                app.pumpPreferences, bluetoothState, LocationSettingsChecker.Factory(), app.appModule2.provideSdkVersion()
            ),
            alerts,
            ObserveDeviceSelectorRequestUseCase(app.productPreferences, LimaDeviceBleCoroutines(app.limaManager))
        )
    }

    /**
     * Each createHomeComponent call returns a new component. Only the fragment gets fields; the
     * activity is returned unchanged.
     */
    val homeComponentProvider = object : HomeComponent.Provider {
        override fun createHomeComponent() = object : HomeComponent {
            override fun injectHomeActivity(homeActivity: HomeActivity): HomeActivity = homeActivity

            override fun injectHomeFragment(homeFragment: HomeFragment) {
                // HomeFragment's factory knows only HomeViewModel, built lazily by homeViewModel.
                inject(homeFragment, HomeViewModel::class.java to { homeViewModel() })
                // The navigator is built from the fragment's own menu navigator, a new help-video
                // launcher and a new alert presenter.
                homeFragment.navigator =
                    DefaultHomeNavigator(menuNavigator, HelpVideoDialogLauncher(), AlertPresenter())
                // A new PumpUiModule supplies the app-rating manager provider over
                // pumpPreferences.
                homeFragment.appRatingManagerProvider = PumpUiModule().provideNavigatorFactory(app.pumpPreferences)
            }
        }
    }

    // Connection service: one subcomponent per service start, bound to the service's scope and
    // cloud sync state.
    private val pumpConnector: PumpConnector
        get() {
            // One TordanixDevicesToUpdate is shared by the Puma product types, the MAC product
            // types and the onboarding device types built from it.
            val devicesToUpdate = TordanixDevicesToUpdate(app.pumpPreferences)
            // Combines the Puma and MAC product-type sources that the Tordanix product-type
            // updater below receives.
            val productTypes = PumpInfoProductTypes(
                PumaProductTypes(devicesToUpdate, app.pumpPreferences),
                ProductTypesForMac(
                    app.productPreferences, devicesToUpdate, OnboardingDeviceTypes(app.pumpPreferences, devicesToUpdate),
                    app.pumpPreferences
                )
            )
            // Each read builds a new connector with its own Tordanix updater and pump store.
            // Callers that need one connector must read this getter once.
            return ConnectUseCaseImpl(
                app.pumpApi, app.limaManager, ApplicationFactory.newInstance(app.application),
                SingleInstanceFactory.newInstance(),
                TordanixProductTypeUpdater(
                    productTypes, TordanixProfileUpdater(app.apiPumpService, app.schedulers, app.pumpPreferences)
                ),
                StorePumpUseCase(
                    app.apiPumpService, app.pumpManager, app.limaManager as PumpDeviceImpl, app.pumpPreferences,
                    app.networkModule.provideBooleanConverter(app.networkGson), app.dispatchers.primaryStream
                ),
                SolvaVoSyncer(app.pumpPreferences)
            )
        }

    /**
     * The scope and cloud sync state come from the connection service's subcomponent, so the sync
     * use case is tied to that service start. One SessionListRepository is shared by both Lima
     * missing-id providers.
     */
    private fun syncAllSessions(scope: CoroutineScope, cloudSync: CloudSyncStateFlow): SyncAllSessionsUseCase {
        val sessionList = SessionListRepository(sessionDao, pumpDataDao)
        // Puma sessions sync in two parts: a metadata sync through pumaSessionsState, and a
        // hardware sync that shifts session times and stores them in pumpDataDao.
        val pumaSync = SyncPumaSessionsCountUseCase(
            MetadataSyncUseCase(app.pumpApi, pumaSessionsState, app.analytics, app.schedulers),
            HardwareSyncUseCase(app.pumpApi, PumaSessionShifter(app.pumpApi, SessionStorer(pumpDataDao), timeShifter), app.analytics, app.schedulers),
            app.pumpApi, app.analytics
        )
        // Lima sessions sync as metadata through limaSessionsState and as session data into the
        // pump-data DAO. Each part finds the ids it needs from the Lima manager and the stored
        // session list.
        val limaSync = LimaSyncTask(
            LimaMetadataSyncUseCase(
                app.limaManager, PumpMissingIdsProvider(MissingSessionIds(app.limaManager), sessionList), limaSessionsState,
                app.analytics
            ),
            LimaSessionSyncUseCase(
                app.limaManager, DeviceMissingIdsProvider(LimaSessionFetcher(app.limaManager), sessionList),
                PumpSessionRepository(pumpDataDao), app.analytics
            )
        )
        // One syncer per pump family, both on the app schedulers, joined with the service scope
        // and cloud sync state.
        return SyncAllSessionsUseCase(
            PumaDeviceSyncer(app.pumpApi, pumaSync, app.schedulers),
            LimaDeviceSyncer(app.limaManager, limaSync, app.schedulers), scope, cloudSync
        )
    }

    /**
     * create is called once per service start with that start's scope and cloud sync state. The
     * connection returned fills the service's fields when connect is called.
     */
    val connectionFactory = object : PumpConnection.ListenerFactory {
        override fun create(scope: CoroutineScope, state: CloudSyncStateFlow) = object : PumpConnection {
            override fun connect(connectionService: ConnectionService) {
                // Scan duration and name prefixes come from the configuration. A single scanner is
                // shared by the manual and auto connectors.
                val scanner = app.scanModule.createScanner(
                    app.scanModule.getScanDuration(app.configuration),
                    app.scanModule.getScanNamePrefixes(app.configuration),
                    app.scanModule.defaultNamePrefixes(app.configuration), app.rxBleClient, app.schedulers
                )
                // pumpConnector is read once here, so the manual, auto and MAC connectors share
                // one ConnectUseCaseImpl. Reading the getter at each use would give them separate
                // connectors.
                val connector = pumpConnector
                // The same connection-event object is passed to every connector, disconnect
                // handler and logger, so they all publish to and read from one stream.
                val events = app.connectionEvents
                // The container receives the start's scope first, then each use case positionally.
                // It is rebuilt on every connect call.
                connectionService.processorContainer = ConnectionProcessorContainer(
                    scope,
                    ManualConnector(app.pumpPreferences, scanner, connector, events),
                    AutoConnectUseCaseImpl(
                        scanner, connector, WaitForBluetoothUseCaseImpl(app.rxBleClient),
                        ActiveDevicesProvider(PumpSetProvider(app.pumpApi, app.limaManager), app.pumpApi, app.pumpPreferences),
                        app.autoConnectionState, events
                    ),
                    MacConnectUseCaseImpl(connector, events), activeDevices, app.pumpPreferences,
                    DeviceSyncAction(app.pumpApi, app.limaManager),
                    HandleDisconnectsUseCase(combinedStatus, app.analytics, events),
                    HandleConnectionsUseCase(
                        combinedStatus,
                        SavePumpAndSystemId(PumpSampleStreamFactory(app.pumpApi, app.limaManager, pumpSelector), app.pumpPreferences)
                    ),
                    LogConnectionAnalyticsUseCase(
                        ConnectionEventFlow(events), AutoConnectionAnalytics(app.analytics),
                        VellaTorAnalytics(app.analytics), MacConnectionAnalytics(app.analytics)
                    ),
                    DebugConnectionLogsUseCase(
                        AutoConnectionStateReader(app.autoConnectionState), ConnectionEventFlow(events), activeDevices
                    ),
                    syncAllSessions(scope, state),
                    LogBluetoothSettingsUseCase(app.application, app.figmaAnalytics, app.appModule2.provideSdkVersion())
                )
                // The notification opens the home intent built for the application.
                connectionService.connectionNotification =
                    ConnectionNotifier(app.localizationManager, app.appModule2.provideHomeIntent(app.application))
                // The service uses the app-wide alerts coordinator, the same one behind every
                // screen's alerts.
                connectionService.alertsCoordinator = app.alertsCoordinator
            }
        }
    }

    /** Watches the app's process lifecycle; made once, since each one adds a lifecycle observer. */
    val pumpLifecycleObserver: FeatureGate by lazy {
        // Kotlin's default lazy is synchronized, so concurrent first reads still build only one
        // observer.
        app.appModule2.providePumpLifecycleObserver(
            app.networkModule.provideNavigator(app.context), app.figmaAnalytics,
            StartBreastSideServiceUseCase(app.application)
        )
    }

    /**
     * A single mapper object lives as long as this class.
     */
    val mapperProvider = object : SideMenuMapper.MapperProvider {
        override val mapper = object : SideMenuMapper {
            // Sets the interactor on the given service and returns that same instance, not a copy.
            override fun map(currentBreastService: ValnoRoService): ValnoRoService {
                // Each call builds a new controller over the app-wide valnoRoState and a new
                // coordinator on pumpApi.
                currentBreastService.interactor = ValnoRoController(app.valnoRoState, ValnoRoCoordinator(app.pumpApi))
                return currentBreastService
            }
        }
    }
}
