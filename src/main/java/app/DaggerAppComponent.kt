/*
 * Holds the application-wide objects and hands out injectors. PumpApplication builds the component
 * through builder() and then calls injectApplication. That call sets the application's members
 * and, by reading them, makes the screen, session and firmware areas. Later, activities and
 * fragments call a create method with their module, or an inject method with themselves, and the
 * call is passed to one of the five area objects. Members declared `by lazy` are made on first
 * read and shared by every area; members read through `get()` build a new object on each read. The
 * areas reach all of these directly, since they are internal.
 */
package app

import alert.AlertProvider
import alert.ElraRexController
import analytics.Analytics
import analytics.tracking.AnalyticsTracker
import analytics.tracking.FirebaseAnalyticsTracker
import android.app.Application
import android.content.Context
import app.account.injection.AccountInjector
import app.alert.ui.AlertInsightsFragment
import app.alert.ui.AlertSimpleFragment
import app.alert.ui.BatteryLowAlertFragment
import app.alert.ui.BottleFullAlertFragment
import app.auth.TokenAuthenticator
import app.ble.notify.BatteryNotification
import app.ble.notify.CompositeNotification
import app.ble.notify.ControlNotification
import app.ble.notify.RssiNotification
import app.command.CommandExecutor
import app.command.CommandExecutor2
import app.command.CommandQueue
import app.connection.usecase.ConnectionServiceStarter
import app.controls.di.ControlsInjector
import app.di.AnalyticsModule
import app.di.ApiClientModule
import app.di.AppModule
import app.di.AppModule2
import app.di.ApplicationModule
import app.di.CloudServiceModule
import app.di.CoarseLocationModule
import app.di.ConfigurationModule
import app.di.ContextNavigatorModule
import app.di.DispatchersModule
import app.di.FirmwareActivityModule
import app.di.InsightsContextModule
import app.di.InsightsModule
import app.di.LocalizationModule
import app.di.LoginNavigatorModule
import app.di.NetworkModule
import app.di.NordicFirmwareModule
import app.di.OnboardingNavigatorModule
import app.di.PreferencesModule
import app.di.ProfileNavigatorModule
import app.di.ReminderNavigatorModule
import app.di.ScanModule
import app.di.ServiceModule
import app.di.SessionAlertModule
import app.di.SessionHistoryModule
import app.di.SettingsNavigatorModule
import app.di.SetupNavigatorModule
import app.di.SplashModule
import app.di.SplashNavigatorModule
import app.di.SummaryModule
import app.di.SyncStatusModule
import app.di.UserModule
import app.di.ValnoRoModule
import app.di.WorkerModule
import app.di.database.DatabaseModule
import app.elrarex.AllFinishedFragment
import app.elrarex.ConnectionLostFragment
import app.elrarex.FailedAfterTransferFragment
import app.elrarex.InProgressFragment
import app.elrarex.NoPumpConnectedFragment
import app.elrarex.UnknownFailureFragment
import app.firmware.alert.FirmwareFailedUnknownFragment
import app.firmware10.FirmwareVersionChecker
import app.firmware8.FirmwareVersionParser
import app.firmware8.LimaFirmwareFileProvider
import app.firmware9.IsLimaFirmwareUpgradeAvailableUseCase
import app.firmware4.FirmwareConnectionLostFragment
import app.firmware7.FirmwareUpdateFragment
import app.inject.settings.PumpTimeSynchronizerImpl
import app.injection.InsightsRepository
import app.injection2.LimaManager
import app.injection2.LimaResponseProvider
import app.injection2.PumpConnector
import app.injection2.PumpDeviceImpl
import app.injection2.PumpStateHolder
import app.mapping.FeatureGate
import app.network.LogoutCoordinator
import app.network.SessionSyncTrigger
import app.network2.NetworkAvailabilityCallback
import app.onboarding.injection.OnboardingComponent
import app.pump.connection2.PumpConnection
import app.pump2.PumpApi
import app.pump2.PumpManager
import app.firmware5.FirmwareReader
import app.signin.SignInComponentFactory
import pump.timesync.TimeSynchronizer
import app.schedulers.ConnectionStreams
import app.schedulers.VolumeUnitStream
import app.sessions.PumpErrorRepository
import app.sessions.SessionsRepository
import app.settings.CrashReporter
import app.settings.KnownPumpsPreferences
import app.settings.PreferenceMigration
import app.settings.ProductPreferences
import app.settings.PumpPreferences
import app.sidemenu.mapper.SideMenuMapper
import app.upload.worker.CloudSessionUploadScheduler
import app.zenvavik.PumpErrorScheduler
import ble.command.NotificationHub
import ble.deviceinfo.DeviceInfoRepository
import ble.deviceinfo.FirmwareVersionReader
import ble.deviceinfo.HardwareVersionReader
import ble.deviceinfo.SystemIdReader
import bleevents.BleEventReceiver
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.trigger.AppLifecycleObserver
import com.welvatec.elviepump.ui.main.customviews.CircularPumpVolumesView
import com.welvatec.elviepump.util.DispatcherProvider
import com.welvatec.elviepump.util.ResetHandler
import com.welvatec.elviepump.util.SchedulerProvider
import connection.LimaAlertServiceFactory
import connection.LimaBatteryAlertSource
import connection.LimaConnectionState
import cydetia.PumpSessionTimer
import datetime.Clock
import datetime.TimeValidity
import download.CloudSessionDownloadScheduler
import dranerel.SessionDraneRel
import elrarex.FirmwareFailedAlertFragment
import firmware.FirmwareRequiredActionRelay
import firstsession.AlertsCoordinator
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.CoroutineScope
import logevents.LogEventHandler
import pump.datapoint.CommandSession
import pump.datapoint.NotificationSource
import pump.dispatch.ReadDispatcher
import pump.vellator.VellaTorComponent
import pumpanalytics.PumpAnalytics
import reducer.Reducer
import scheduling.PriorityExecutor
import sessionevents.SessionEventListener
import settings.providers.PreferenceBooleanProvider
import sync.state.CloudSyncStateFlow
import ui.helpvideo.HelpVideoFragment
import ble.command.CommandExecutor as DataCommandExecutor
import ble.command.CommandWriter as DataCommandWriter
import pump.datapoint.CommandWriter as DatapointCommandWriter

/**
 * The application component, written out by hand in the shape Dagger gives a generated one: a
 * [Builder] taking the modules PumpApplication.buildComponent sets, application-wide objects made
 * once per component (the `by lazy` members, Dagger's scoped providers), and one injector per
 * create method, built from the module its caller passes. Screens are wired in the files beside
 * this one (AuthInjection, SessionInjection, FirmwareInjection,
 * ScreenInjection, AccountInjection).
 */
class DaggerAppComponent private constructor(
    internal val appModule2: AppModule2,
    internal val databaseModule: DatabaseModule,
    internal val preferencesModule: PreferencesModule,
    internal val networkModule: NetworkModule,
    internal val applicationModule: ApplicationModule,
    internal val configurationModule: ConfigurationModule,
    internal val appModule: AppModule,
    internal val scanModule: ScanModule,
    internal val dispatchersModule: DispatchersModule,
    internal val analyticsModule: AnalyticsModule,
    internal val localizationModule: LocalizationModule,
) : AppComponent {

    /**
     * These modules have no builder setter, so each component makes its own; the members below
     * call their provider methods.
     */
    internal val serviceModule = ServiceModule()
    internal val apiClientModule = ApiClientModule()
    internal val valnoRoModule = ValnoRoModule()
    internal val workerModule = WorkerModule()

    // Application, threads and time.
    internal val application: Application get() = appModule2.provideApplication()
    /**
     * Asked of the app module on every read, never cached here.
     */
    internal val context: Context get() = appModule2.provideContext()
    /**
     * Made once and passed as the clock to the error repository, both time synchronizers and both
     * firmware-required controllers.
     */
    internal val clock by lazy { appModule2.provideCrashReporter() }
    /**
     * One scheduler set for the component, wrapping SchedulerProvider; the sync, pump and
     * presenter objects take this instance.
     */
    internal val schedulers: ConnectionStreams by lazy { appModule2.provideRxSchedulers(SchedulerProvider()) }
    /**
     * One dispatcher set; injectApplication hands its primaryStream to the lifecycle observer.
     */
    internal val dispatchers by lazy { appModule2.provideCoroutinesDispatchers(DispatcherProvider()) }
    /**
     * Always the process-wide GlobalScope, so work the lifecycle observer launches in it is not
     * tied to any screen.
     */
    internal val globalScope: CoroutineScope get() = GlobalScope
    /**
     * In this file, only sessionTimer reads it.
     */
    internal val ioScheduler by lazy { applicationModule.provideIoScheduler() }

    // Preferences and settings.
    internal val gson by lazy { appModule2.provideGson() }
    /**
     * The default and secure stores both come from this one factory over the application.
     */
    internal val preferenceStoreFactory by lazy { preferences.PreferenceStoreFactory(application) }
    internal val defaultPreferenceStore by lazy {
        preferencesModule.provideDefaultPreferenceStorage(preferenceStoreFactory)
    }
    internal val securePreferenceStore by lazy {
        preferencesModule.provideSecurePreferenceStorage(preferenceStoreFactory)
    }
    /**
     * The first read also makes both stores and productPreferences, and through productPreferences
     * the figmaAnalytics tracker. The known-pumps list lives in the default store, encoded with
     * gson.
     */
    internal val pumpPreferences by lazy {
        PumpPreferences(
            defaultPreferenceStore, securePreferenceStore,
            KnownPumpsPreferences(gson, defaultPreferenceStore),
            productPreferences, gson, PreferenceMigration()
        )
    }
    /**
     * A new boolean provider on every read; sessionSyncTrigger, the alert sources and the
     * lifecycle observer each hold their own, all over pumpPreferences.
     */
    internal val isUserLoggedIn get() = PreferenceBooleanProvider(pumpPreferences)
    internal val configLoader by lazy { configurationModule.provideConfigurationManager() }
    /**
     * Loaded once through the configuration manager, then shared by alerts, firmware checks and
     * URL providers.
     */
    internal val configuration by lazy { configurationModule.provideConfiguration(configLoader) }
    /**
     * One instance, so the preference updaters, the login account stores and ResetHandler hold the
     * same stream.
     */
    internal val volumeUnitStream by lazy { VolumeUnitStream() }

    // Analytics and texts.
    internal val figmaAnalytics: AnalyticsTracker by lazy {
        // Firebase tracker wrapped by the app module; screens receive it as figmaAnalytics beside
        // the Analytics instance below.
        appModule2.provideFigmaAnalytics(FirebaseAnalyticsTracker(application))
    }
    /**
     * The Analytics instance, wrapping PumpAnalytics. The application, both pump managers and the
     * alerts coordinator take this one.
     */
    internal val analytics: Analytics by lazy { appModule2.provideAnalytics(PumpAnalytics(application)) }
    /**
     * The initial language is resolved from pump preferences and the default locale once, on first
     * read; SetLanguageUseCase later changes it through this same manager.
     */
    internal val localizationManager by lazy {
        localizationModule.provideLocalization(
            localizationModule.provideLocalizationLoader(),
            localizationModule.resolveInitialLanguage(pumpPreferences, appModule2.provideDefaultLocale())
        )
    }

    // Storage.
    internal val database by lazy { databaseModule.providePumpDatabase() }
    /**
     * Three DAOs or stores over the same database, plus the database itself; the login use cases
     * build a separate PumpStateStore over it.
     */
    internal val sessionsRepository by lazy {
        SessionsRepository(
            databaseModule.providePumpDataDao(database), databaseModule.provideSessionDao(database),
            databaseModule.providePumpStateStore(database), database
        )
    }
    /**
     * Insights history is kept through four DAOs of the same database.
     */
    internal val insightsRepository by lazy {
        InsightsRepository(
            databaseModule.provideHistoryEntryDao(database), databaseModule.provideHistoryItemDao(database),
            databaseModule.provideHistoryRecordDao(database), databaseModule.provideHistoryDeviceDao(database)
        )
    }
    /**
     * Reads appInfo, declared below; because both are lazy, appInfo is made on the first read of
     * either one.
     */
    internal val pumpErrorRepository by lazy {
        PumpErrorRepository(databaseModule.provideHistoryTagDao(database), appInfo, clock)
    }
    internal val appInfo by lazy { com.welvatec.elviepump.util.AppInfoProvider() }

    // Cloud.
    internal val networkGson by lazy { networkModule.provideGson() }
    internal val httpLogging by lazy { networkModule.provideHttpLoggingInterceptor() }
    /**
     * Reads pump preferences; both Retrofit clients share this one interceptor.
     */
    internal val headersInterceptor by lazy { networkModule.provideHeadersInterceptor(pumpPreferences) }
    /**
     * A separate Retrofit for refreshing tokens, built through apiClientModule. Its client has
     * only the logging and header interceptors, without the authenticator and access-token
     * interceptor of the main client.
     */
    internal val refreshTokenService by lazy {
        apiClientModule.provideRefreshTokenService(
            apiClientModule.provideRetrofit(
                networkModule.provideGsonConverterFactory(networkGson),
                apiClientModule.provideOkHttpClient(httpLogging, headersInterceptor),
                networkModule.provideRxJavaCallAdapterFactory()
            )
        )
    }
    /**
     * The main Retrofit, on networkModule's base URL. Its client chains logging, the token
     * authenticator, an error logger, an access-token interceptor fed by tokenRefresh, and the
     * shared headers interceptor.
     */
    internal val retrofit by lazy {
        // Built from pump preferences and the separate refresh service, so refreshing never goes
        // through this client.
        val tokenRefresh = networkModule.providePumpAuthorization(pumpPreferences, refreshTokenService)
        networkModule.provideRetrofit(
            networkModule.provideGsonConverterFactory(networkGson),
            networkModule.provideOkHttpClient(
                httpLogging, tokenAuthenticator, networkModule.provideErrorsLoggerInterceptor(),
                networkModule.provideAccessTokenInterceptor(tokenRefresh), headersInterceptor
            ),
            networkModule.provideRxJavaCallAdapterFactory(),
            networkModule.provideBaseUrl()
        )
    }
    /**
     * Needs logoutCoordinator, which reads the session area, so the first read of retrofit also
     * builds SessionInjection. That object must not read retrofit or the cloud services while it
     * is being built, or these lazy members would run their initializers again on the same thread.
     */
    private val tokenAuthenticator: TokenAuthenticator by lazy {
        networkModule.provideAuthenticator(pumpPreferences, refreshTokenService, networkGson, logoutCoordinator)
    }
    /**
     * The three cloud services share the main Retrofit, and with it the authenticator and
     * interceptors.
     */
    internal val apiPumpService by lazy { serviceModule.provideApiPumpService(retrofit) }
    internal val apiSessionService by lazy { serviceModule.provideApiSessionService(retrofit) }
    internal val authPumpService by lazy { serviceModule.provideAuthPumpService(retrofit) }

    // Background work.
    internal val cloudSessionDownloadSync by lazy { CloudSessionDownloadScheduler(application) }
    internal val cloudSessionUploadSync by lazy { CloudSessionUploadScheduler(application) }
    internal val pumpErrorSync by lazy { PumpErrorScheduler(application) }
    /**
     * Combines SessionDraneRel over the sessions repository with the upload scheduler and the
     * logged-in check.
     */
    internal val sessionSyncTrigger by lazy {
        SessionSyncTrigger(
            SessionDraneRel(sessionsRepository, schedulers), cloudSessionUploadSync, schedulers, isUserLoggedIn
        )
    }
    /**
     * A new starter on every read.
     */
    internal val connectionServiceStarter get() = ConnectionServiceStarter(application)
    /**
     * Taken from the session area, which is made on the first read of session.
     */
    internal val logoutCoordinator: LogoutCoordinator by lazy { session.logoutCoordinator }

    // Pumps.
    internal val rxBleClient by lazy { appModule.provideRxBleClient(application) }
    /**
     * New on every read; here only the LIMA connector reads it.
     */
    internal val bondManager get() = appModule.provideBluetoothManager(application)
    /**
     * PUMA manager. One FirmwareReader feeds both the sign-in component factory and the firmware
     * version checker.
     */
    internal val pumpManager by lazy {
        val firmwareReader = FirmwareReader(application)
        PumpManager(
            rxBleClient, configuration, application, pumpPreferences, analytics, figmaAnalytics,
            SignInComponentFactory.newInstance(
                pumpPreferences, firmwareReader, pumpErrorRepository, pumpErrorSync,
                TimeSynchronizer(pumpPreferences, clock, TimeValidity(), figmaAnalytics),
                firmwareinfo.FirmwareVersionChecker(firmwareReader), schedulers
            ),
            schedulers, appModule2.provideMainLooper()
        )
    }
    /**
     * The same object as pumpManager, seen through the PumpApi type; every read returns that one
     * instance.
     */
    internal val pumpApi: PumpApi get() = pumpManager
    /**
     * LIMA device. Three stores from analyticsModule each back one executor or session and its
     * writer in the ReadDispatcher, so each pair shares its notification source.
     */
    internal val limaManager: LimaManager by lazy {
        val commandNotification = analyticsModule.provideDeviceStore()
        val datapointNotification = analyticsModule.provideLogStore()
        val hub = analyticsModule.provideSettingsStore()
        val dispatcher = ReadDispatcher(
            CommandExecutor2(CommandQueue(), commandNotification, CommandExecutor(commandNotification)),
            CommandSession(datapointNotification, DatapointCommandWriter(datapointNotification)),
            DataCommandExecutor(hub, DataCommandWriter(hub)),
        )
        // Responses come from the device-info readers and a composite of control, battery and RSSI
        // notifications; only the RSSI part takes schedulers.
        val responses = LimaResponseProvider(
            DeviceInfoRepository(SystemIdReader(), HardwareVersionReader(), FirmwareVersionReader()),
            CompositeNotification(ControlNotification(), BatteryNotification(), RssiNotification(schedulers)),
        )
        // The connector gets its own SystemIdReader, separate from the one inside
        // DeviceInfoRepository, and a time synchronizer over the shared clock and preferences.
        val connector = PumpConnector(
            rxBleClient, bondManager, dispatcher, responses, SystemIdReader(),
            app.pump.connection.PumpConnector(pumpPreferences),
            PumpTimeSynchronizerImpl(clock, pumpPreferences, TimeValidity(), figmaAnalytics), schedulers
        )
        // Made once; every pump stream in the areas reads this object as limaManager.
        PumpDeviceImpl(
            rxBleClient, connector, analyticsModule.provideEventTracker(), analyticsModule.provideCrashReporter(),
            PriorityExecutor(), analytics, figmaAnalytics, pumpPreferences, PumpStateHolder { }
        )
    }
    /**
     * applicationModule's sync scheduler over ioScheduler and pump preferences; AlertProvider and
     * clearUserData take it.
     */
    internal val sessionTimer by lazy { applicationModule.provideSyncScheduler(ioScheduler, pumpPreferences) }
    internal val firstSessionBridge by lazy { appModule2.provideTimeProvider() }
    internal val alertResultRelay by lazy { appModule2.provideSerializer() }
    /**
     * One relay, held by the PUMA ElraRexController inside alertsCoordinator.
     */
    internal val firmwareRequiredActionRelay by lazy { FirmwareRequiredActionRelay() }
    /**
     * A new use case on every read. Its version checker pairs FirmwareVersionParser with the LIMA
     * firmware files from LimaFirmwareFileProvider.
     */
    internal val limaFirmwareUpgradeAvailable
        get() = IsLimaFirmwareUpgradeAvailableUseCase(
            limaManager, FirmwareVersionChecker(FirmwareVersionParser(), LimaFirmwareFileProvider(application))
        )
    /**
     * The single alerts coordinator combines PUMA alerts from AlertProvider and LIMA battery and
     * connection alerts, plus analytics. It also holds one firmware controller per pump family:
     * the PUMA one over pumpApi and the relay, and the LIMA one over limaManager.
     */
    internal val alertsCoordinator by lazy {
        AlertsCoordinator(
            AlertProvider(
                pumpApi, sessionTimer, firstSessionBridge, configuration, pumpPreferences, sessionsRepository,
                isUserLoggedIn
            ),
            LimaAlertServiceFactory(
                LimaBatteryAlertSource(limaManager, configuration, pumpPreferences),
                LimaConnectionState(limaManager, pumpPreferences, isUserLoggedIn)
            ),
            analytics,
            ElraRexController(pumpApi, firmwareRequiredActionRelay, clock, pumpPreferences),
            connection.ElraRexController(limaFirmwareUpgradeAvailable, limaManager, clock, pumpPreferences, schedulers)
        )
    }
    internal val valnoRoStateProxy by lazy { valnoRoModule.provideValnoRoStateProxy() }
    /**
     * The state is built over the proxy; both are made once.
     */
    internal val valnoRoState by lazy { valnoRoModule.provideValnoRoState(valnoRoStateProxy) }

    // Application-wide objects first needed by one area's screens, by area.
    // session:
    internal val clearUserData
        get() = app.network.ClearUserDataUseCase(
            database, app.injection.domain.DeviceSyncAction(pumpApi, limaManager),
            preferencesModule.provideSettingsStore(pumpPreferences), preferencesModule.provideAlertStore(pumpPreferences),
            pumpPreferences, sessionTimer, localizationManager, sessionSyncTrigger, cloudSessionDownloadSync,
            cloudSessionUploadSync, dispatchers
        )
    /**
     * New on every read, from the current localization manager, the configuration and the default
     * locale.
     */
    internal val supportUrl
        get() = app.help.SupportUrlProvider(localizationManager, configuration, appModule2.provideDefaultLocale())
    /**
     * New on every read; help opens through ActivityHelpNavigator with a new support URL provider.
     */
    internal val menuNavigator: menu.MenuNavigator
        get() = menu.DefaultMenuNavigator(app.help.ActivityHelpNavigator(supportUrl, 0xF6F6F6))
    /**
     * Wraps the PUMA and LIMA upgrade-condition flows in single-result use cases; each read
     * rebuilds the whole chain.
     */
    internal val shouldUpdatePumps
        get() = app.injection.domain.ShouldUpdatePumps(
            app.puma.firmware.AreUpgradeConditionsMetPumaSingleUseCase(
                app.puma.firmware.AreUpgradeConditionsMetPumaFlowUseCase(
                    pumpApi,
                    app.puma.firmware.IsPumaFirmwareUpgradeAvailableUseCase(
                        pumpApi, firmwareinfo.FirmwareVersionChecker(app.firmware5.FirmwareReader(application))
                    ),
                    configuration
                )
            ),
            app.firmware9.AreUpgradeConditionsMetLimaSingleUseCase(
                app.firmware9.AreUpgradeConditionsMetLimaFlowUseCase(limaManager, limaFirmwareUpgradeAvailable, configuration)
            )
        )
    /**
     * Each read builds a new use case with its own PumpStreamSelector over the same two pump
     * managers.
     */
    internal val observePumpSessions
        get() = app.injection.domain.ObservePumpSessions(
            pumpApi, limaManager, app.injection.domain.PumpStreamSelector(pumpApi, limaManager)
        )
    /**
     * Reads pump preferences and the session DAO of the shared database.
     */
    internal val insightsAvailable
        get() = app.insights.usecase.InsightsAvailableUseCase(pumpPreferences, databaseModule.provideSessionDao(database))

    // firmware:
    /** One channel app-wide: the connection use cases post to it, the firmware upgraders and VellaTor listen. */
    internal val connectionEvents by lazy { pump.connection.ConnectionEventChannel() }

    // screens:
    /** One instance: pump preferences and the home and device-selector screens share its change relay. */
    internal val productPreferences by lazy { ProductPreferences(gson, defaultPreferenceStore, figmaAnalytics) }
    /** The auto-connect state the connection service writes and the controls read. */
    internal val autoConnectionState by lazy { app.pump.connection.AutoConnectionStateFlow() }
    /** LIMA session time, reset by the controls when a session is finished. */
    internal val pumpStateRepository by lazy { app.injection.domain.PumpStateRepository(limaManager, schedulers) }
    /**
     * Builds its own ShouldUpdatePumps instead of reading shouldUpdatePumps; its PUMA branch comes
     * from UseCaseFactory and DependentUseCaseFactory. Each read rebuilds everything, so every
     * account view model holds its own copy.
     */
    internal val homeMenuItems
        get() = app.insights.usecase.HomeMenuItemsUseCase(
            app.injection.domain.ShouldUpdatePumps(
                app.puma.firmware.AreUpgradeConditionsMetPumaSingleUseCase(
                    app.puma.firmware.UseCaseFactory.provideUseCase(
                        pumpApi,
                        app.puma.firmware.DependentUseCaseFactory.provideDependentUseCase(
                            pumpApi, firmwareinfo.FirmwareVersionChecker(app.firmware5.FirmwareReader(application))
                        ),
                        configuration
                    )
                ),
                app.firmware9.AreUpgradeConditionsMetLimaSingleUseCase(
                    app.firmware9.AreUpgradeConditionsMetLimaFlowUseCase(limaManager, limaFirmwareUpgradeAvailable, configuration)
                )
            ),
            app.insights.usecase.UserLoggedStreamUseCase(pumpPreferences, schedulers),
            app.insights.usecase.InsightsAvailableUseCase(pumpPreferences, databaseModule.provideSessionDao(database))
        )

    // account:
    /**
     * A view-model factory over the given view models, keyed by class as the app's ViewModelFactory
     * looks them up; each entry builds a new view model when the screen's ViewModelProvider asks.
     */
    internal fun viewModelFactory(
        vararg viewModels: Pair<Class<out androidx.lifecycle.ViewModel>, () -> androidx.lifecycle.ViewModel>
    ): androidx.lifecycle.ViewModelProvider.Factory = app.viewmodelfactory.ViewModelFactory(
        viewModels.associate { (key, create) -> key to javax.inject.Provider<androidx.lifecycle.ViewModel> { create() } }
    )

    // Screens and services, by area.
    internal val auth by lazy { AuthInjection(this) }
    /**
     * Each area object is made once, on first read, and keeps this component. Making one runs its
     * plain property initializers, such as AccountInjection's view-model factories.
     */
    internal val session by lazy { SessionInjection(this) }
    internal val firmware by lazy { FirmwareInjection(this) }
    internal val screens by lazy { ScreenInjection(this) }
    /**
     * First read through networkComponent, billingComponent or analyticsComponent.
     */
    internal val account by lazy { AccountInjection(this) }

    /**
     * These getters forward to factories in the screen and account areas. The account ones are
     * plain vals, so repeated reads return the same factory.
     */
    override val onboardingComponent: ControlsInjector.ControlsInjectorFactory
        get() = screens.controlsInjectorFactory
    override val authComponent: OnboardingComponent.OnboardingComponentFactory
        get() = screens.onboardingComponentFactory
    override val syncComponent: PumpConnection.ListenerFactory get() = screens.connectionFactory
    override val networkComponent: Reducer.ReducerFactory get() = account.reducerFactory
    override val permissionsComponent: FeatureGate get() = screens.pumpLifecycleObserver
    override val retrofitBuilder: HomeComponent.Provider get() = screens.homeComponentProvider
    override val imageLoader: SideMenuMapper.MapperProvider get() = screens.mapperProvider
    override val billingComponent: AccountInjector.Factory get() = account.accountInjectorFactory
    override val analyticsComponent: VellaTorComponent.Factory get() = account.vellaTorComponentFactory

    /**
     * Each line reads lazy members. If nothing has yet, this call makes pumpPreferences, the
     * localization manager and the screen, session and firmware areas.
     */
    override fun injectApplication(application: PumpApplication) {
        application.appSettings = pumpPreferences
        application.localizationManager = localizationManager
        // The network callback shares pumpErrorSync and the screen area's pump lifecycle observer.
        application.networkChangeReceiver = NetworkAvailabilityCallback(pumpErrorSync, screens.pumpLifecycleObserver)
        // WorkManager gets one worker factory combining the pump-error, firmware, cloud-download
        // and cloud-upload worker factories.
        application.workerConfiguration = workerModule.provideWorkManagerConfiguration(
            workerModule.createWorkerFactory(
                session.pumpErrorWorkerFactory, firmware.firmwareWorkerFactory,
                session.cloudSessionDownloadWorkerFactory, session.cloudSessionUploadWorkerFactory
            )
        )
        // The observer receives GlobalScope and the primary dispatcher stream, along with the sync
        // schedulers and the cloud service.
        application.appLifecycleObserver = AppLifecycleObserver(
            pumpErrorSync, sessionSyncTrigger, pumpPreferences, apiPumpService, isUserLoggedIn,
            cloudSessionDownloadSync, connectionServiceStarter, globalScope, dispatchers.primaryStream, figmaAnalytics
        )
        // The application's tracker is the Analytics instance, not the Firebase tracker.
        application.analyticsTracker = analytics
        application.crashReporter = CrashReporter()
        // ResetHandler holds the insights use case over both repositories, the firmware area's
        // upgrade trigger, the volume unit stream and preferences.
        application.lifetimeObserver = ResetHandler(
            appModule2.provideInsightsUseCase(sessionsRepository, insightsRepository),
            firmware.firmwareUpgradeTrigger, volumeUnitStream, pumpPreferences
        )
    }

    /**
     * Each create method returns a new injector from one area, built with the caller's module. To
     * find the area that serves a create method, go by the injector type it returns, not by the
     * method's name.
     */
    override fun createSetupComponent(module: SetupNavigatorModule): ChartDataInjector =
        firmware.chartDataInjector(module)

    override fun createSessionComponent(module: CoarseLocationModule): CoarseLocationInjector =
        auth.coarseLocationInjector(module)

    override fun createSensorComponent(module: NordicFirmwareModule): NordicFirmwareInjector =
        firmware.nordicFirmwareInjector(module)

    /**
     * Sign-in: each call builds a new injector whose login use case comes from this UserModule.
     */
    override fun createWorkoutComponent(module: UserModule): SignInInjector = auth.signInInjector(module)

    override fun createHistoryComponent(module: OnboardingNavigatorModule): ProfileInjector =
        firmware.profileInjector(module)

    override fun createTimerComponent(module: SummaryModule): SummaryInjector = session.summaryInjector(module)

    override fun createUpdateComponent(module: SplashModule): SplashInjector = auth.splashInjector(module)

    override fun createConnectComponent(module: LoginNavigatorModule): ObjectInjector =
        session.objectInjector(module)

    override fun createDeviceComponent(module: SyncStatusModule): SyncStatusInjector =
        session.syncStatusInjector(module)

    override fun createPumpComponent(module: SplashNavigatorModule): HealthEventInjector =
        firmware.healthEventInjector(module)

    override fun createFirmwareComponent(module: SessionAlertModule): DataSyncInjector =
        session.dataSyncInjector(module)

    /**
     * Each call returns a new insights injector built from the given module.
     */
    override fun createInsightsComponent(module: InsightsModule): InsightsInjector = session.insightsInjector(module)

    override fun createHomeSubcomponent(module: InsightsContextModule): NavigationItemProcessor =
        session.navigationItemProcessor(module)

    override fun createStorageComponent(module: ReminderNavigatorModule): InsightDataInjector =
        firmware.insightDataInjector(module)

    override fun createRestComponent(module: ProfileNavigatorModule): SettingsEventInjector =
        session.settingsEventInjector(module)

    override fun createReportComponent(module: ContextNavigatorModule): CongratulationInjector =
        auth.congratulationInjector(module)

    override fun createChartComponent(module: SettingsNavigatorModule): ResetPasswordInjector =
        auth.resetPasswordInjector(module)

    override fun createScanComponent(module: SessionHistoryModule): SessionHistoryInjector =
        session.sessionHistoryInjector(module)

    /**
     * Sign-up: the login use case is built from this CloudServiceModule.
     */
    override fun createCalibrationComponent(module: CloudServiceModule): SignUpInjector = auth.signUpInjector(module)

    override fun createFirmwareUpdateComponent(module: FirmwareActivityModule): FirmwareActivityInjector =
        firmware.firmwareActivityInjector(module)

    /**
     * The inject methods pass the object straight to the session or firmware area.
     */
    override fun injectVolumesView(view: CircularPumpVolumesView) = session.inject(view)

    override fun injectCacheEvent(fragment: AlertInsightsFragment) = session.inject(fragment)

    override fun injectLogEvent(handler: LogEventHandler) = session.inject(handler)

    override fun injectAlertEvent(fragment: ConnectionLostFragment) = firmware.inject(fragment)

    override fun injectSettingsEvent(fragment: FailedAfterTransferFragment) = firmware.inject(fragment)

    override fun injectDashboardEvent(fragment: InProgressFragment) = firmware.inject(fragment)

    override fun injectBootloaderEvent(fragment: BatteryLowAlertFragment) = session.inject(fragment)

    override fun injectDeviceEvent(fragment: FirmwareConnectionLostFragment) = firmware.inject(fragment)

    override fun injectPumpEvent(fragment: FirmwareFailedUnknownFragment) = firmware.inject(fragment)

    override fun injectUserEvent(fragment: AllFinishedFragment) = firmware.inject(fragment)

    override fun injectProfileEvent(fragment: UnknownFailureFragment) = firmware.inject(fragment)

    override fun injectGoalActivity(fragment: NoPumpConnectedFragment) = firmware.inject(fragment)

    override fun injectBleEvent(receiver: BleEventReceiver) = session.inject(receiver)

    override fun injectNotificationEvent(fragment: AlertSimpleFragment) = session.inject(fragment)

    override fun injectNotificationBus(fragment: BottleFullAlertFragment) = session.inject(fragment)

    override fun injectEventHandler(fragment: FirmwareFailedAlertFragment) = firmware.inject(fragment)

    override fun injectSessionEvent(listener: SessionEventListener) = session.inject(listener)

    override fun injectFirmwareNotifier(fragment: HelpVideoFragment) = session.inject(fragment)

    override fun injectLocationEvent(fragment: FirmwareUpdateFragment) = firmware.inject(fragment)

    override fun injectFirmwareInProgress(fragment: firmwareprogress.FirmwareInProgressFragment) =
        firmware.inject(fragment)

    override fun injectFirmwareSuccessful(fragment: firmwaresuccess.FirmwareSuccessfulFragment) =
        firmware.inject(fragment)

    override fun injectFirmwareFailedNoPump(fragment: firmwarenopump.FirmwareFailedNoPumpFragment) =
        firmware.inject(fragment)

    /**
     * Internal constructor, so code outside this module gets a builder only from builder().
     */
    class Builder internal constructor() {
        // Each module field stays null until its setter runs.
        private var appModule2: AppModule2? = null
        private var databaseModule: DatabaseModule? = null
        private var preferencesModule: PreferencesModule? = null
        private var networkModule: NetworkModule? = null
        private var applicationModule: ApplicationModule? = null
        private var configurationModule: ConfigurationModule? = null
        private var appModule: AppModule? = null
        private var scanModule: ScanModule? = null
        private var dispatchersModule: DispatchersModule? = null
        private var analyticsModule: AnalyticsModule? = null
        private var localizationModule: LocalizationModule? = null

        // Each setter stores the module and returns this builder so calls chain; calling a setter
        // twice keeps the last module.
        fun appModule2(module: AppModule2) = apply { appModule2 = module }
        fun databaseModule(module: DatabaseModule) = apply { databaseModule = module }
        fun preferencesModule(module: PreferencesModule) = apply { preferencesModule = module }
        fun networkModule(module: NetworkModule) = apply { networkModule = module }
        fun applicationModule(module: ApplicationModule) = apply { applicationModule = module }
        fun configurationModule(module: ConfigurationModule) = apply { configurationModule = module }
        fun appModule(module: AppModule) = apply { appModule = module }
        fun scanModule(module: ScanModule) = apply { scanModule = module }
        fun dispatchersModule(module: DispatchersModule) = apply { dispatchersModule = module }
        fun analyticsModule(module: AnalyticsModule) = apply { analyticsModule = module }
        fun localizationModule(module: LocalizationModule) = apply { localizationModule = module }

        /**
         * Modules built from the application must be set; the others default to new instances, as
         * Dagger does for modules with a no-argument constructor.
         */
        fun build(): AppComponent = DaggerAppComponent(
            required(appModule2), required(databaseModule), required(preferencesModule),
            networkModule ?: NetworkModule(), required(applicationModule), required(configurationModule),
            appModule ?: AppModule(), scanModule ?: ScanModule(), dispatchersModule ?: DispatchersModule(),
            analyticsModule ?: AnalyticsModule(), required(localizationModule)
        )

        // Example: if databaseModule was never set, T is DatabaseModule and build throws
        // "app.di.DatabaseModule must be set".
        private inline fun <reified T : Any> required(module: T?): T =
            module ?: throw IllegalStateException("${T::class.java.canonicalName} must be set")
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
