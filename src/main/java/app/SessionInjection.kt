/*
 * Sets dependencies straight into the fields of the session, summary, history and insights
 * screens, their alert fragments and the side menu item, taking shared objects from the component
 * passed in. Each factory method, such as summaryInjector, returns an anonymous injector that
 * closes over the given module and the component. The module's providers are therefore called
 * again on every injection, and the summary, insights and history screens get new presenters and
 * view models each time. The private inject overloads and injectAlert set the base fields before
 * the screen-specific ones. logoutCoordinator is built once and reused, while the three worker
 * factory properties build a new object graph on every read.
 */
package app

import app.alert.FullScreenAlertFragment
import app.alert.ui.AlertInsightsFragment
import app.alert.ui.AlertSimpleFragment
import app.alert.ui.AlertTimerFragment
import app.alert.ui.BatteryLowAlertFragment
import app.alert.ui.BottleFullAlertFragment
import app.di.InsightsContextModule
import app.di.InsightsModule
import app.di.LoginNavigatorModule
import app.di.ProfileNavigatorModule
import app.di.SessionAlertModule
import app.di.SessionHistoryModule
import app.di.SummaryModule
import app.di.SyncStatusModule
import app.history.HistoryLoader
import app.mapping.PumpSessionMapper
import app.mapping.UserSessionMapper
import app.meltavel.UnsupportedIntPreferenceSource
import app.navigation2.ActivityNavigator
import app.network.LogoutCoordinator
import app.session.alert.DeleteSessionAlertFragment
import app.sync.CoordinatorFactory
import app.sync.CoordinatorProviderImpl
import app.sync.LimaSessionUploaderDelegate
import app.sync.LimaUploaderProvider
import app.sync.PumaSessionUploaderDelegate
import app.sync.PumaUploaderProvider
import app.sync.SessionDeleter
import app.sync.SessionSyncAction
import app.sync.SessionUploader
import app.ui.alert.PersonalizePumpAlertFragment
import app.upload.worker.CloudSessionUploadWorkerFactory
import app.zenvavik.PumpErrorWorkerFactory
import bleevents.BleEventReceiver
import com.welvatec.elviepump.ui.history.SessionHistoryActivity
import com.welvatec.elviepump.ui.insights.InsightsActivity
import com.welvatec.elviepump.ui.main.customviews.CircularPumpVolumesView
import com.welvatec.elviepump.ui.navigation.SollaLorViewItem
import com.welvatec.elviepump.ui.summary.SummaryActivity
import com.welvatec.elviepump.ui.summary.SummaryPresenter
import com.welvatec.elviepump.ui.summary.SummaryViewModel
import com.welvatec.elviepump.util.NavigateHomeAction
import download.CloudSessionDownloadWorkerFactory
import firstsession2.AlertFirstSessionFragment
import history.HistoryLoaderFactory
import insights.InsightsPresenter
import insights.InsightsViewModel
import logevents.LogEventHandler
import milk.volume.VolumeScales
import sessionevents.SessionEventListener
import sessionhistory.SessionHistoryPresenter
import sessionhistory.SessionHistoryViewModel
import settings.providers.PreferenceBooleanProvider
import sollalor.SollaLorViewModel
import ui.helpvideo.HelpVideoFragment

/**
 * Sessions, summary, history and insights: their screens, the side menu item, the session alerts,
 * the cloud session workers and the logout that clears the user's data. Each injector is built from
 * the module its caller passes and the application-wide objects of [DaggerAppComponent].
 */
internal class SessionInjection(private val app: DaggerAppComponent) {

    /**
     * Made from objects that do not reach the network, so the token authenticator can take it while
     * the network client is being built.
     */
    val logoutCoordinator: LogoutCoordinator by lazy {
        // Uses by lazy in its default synchronized mode, so the first read on any thread builds it
        // and every later read gets that same instance; NavigateHomeAction gets the application
        // and the navigator that networkModule provides for app.context.
        LogoutCoordinator(
            app.clearUserData,
            NavigateHomeAction(app.application, app.networkModule.provideNavigator(app.context)),
            app.dispatchers
        )
    }

    /**
     * A getter with no backing field, so each read constructs a new PumpErrorWorkerFactory from
     * the error repository and the pump API service.
     */
    val pumpErrorWorkerFactory
        get() = PumpErrorWorkerFactory(app.pumpErrorRepository, app.apiPumpService)

    /**
     * Each read builds a fresh SessionSyncAction with its own UserSessionMapper, so no action or
     * mapper is shared between two factories.
     */
    val cloudSessionDownloadWorkerFactory
        get() = CloudSessionDownloadWorkerFactory(
            SessionSyncAction(
                app.sessionsRepository, app.apiSessionService, UserSessionMapper(), app.pumpPreferences, app.clock
            )
        )

    val cloudSessionUploadWorkerFactory: CloudSessionUploadWorkerFactory
        get() {
            // Builds one converter per read and shares it between the coordinator factory and
            // SessionUploader, so both use the same error mapper instance.
            val errorMapper = app.networkModule.provideBooleanConverter(app.networkGson)
            // CoordinatorFactory takes lambdas, so the repository, clock, preferences and
            // dispatcher are read from the component when the factory calls them, not here; the
            // single object that get() returns goes to both the PUMA and the LIMA uploader
            // providers.
            val uploaders = CoordinatorProviderImpl.provideCoordinatorProvider(
                CoordinatorFactory(
                    { app.sessionsRepository }, { app.clock }, { errorMapper }, { app.pumpPreferences },
                    { app.appModule2.provideDefaultDispatcher() }
                )
            ).get()
            // One mapper, carrying the app version, is shared by the PUMA and LIMA delegates.
            val pumpSessionMapper = PumpSessionMapper(app.appModule2.provideAppVersion())
            // Combines the plain session uploader, the PUMA and LIMA uploader providers and the
            // session deleter; all four take the same sessionsRepository and apiSessionService
            // from the component.
            return CloudSessionUploadWorkerFactory(
                SessionUploader(app.sessionsRepository, app.clock, app.apiSessionService, UserSessionMapper(), errorMapper),
                PumaUploaderProvider(
                    PumaSessionUploaderDelegate(app.sessionsRepository, app.apiSessionService, pumpSessionMapper), uploaders
                ),
                LimaUploaderProvider(
                    LimaSessionUploaderDelegate(app.sessionsRepository, app.apiSessionService, pumpSessionMapper), uploaders
                ),
                SessionDeleter(app.sessionsRepository, app.apiSessionService, app.clock)
            )
        }

    /**
     * The two overloads set the same three base fields, and Kotlin picks one by the static type of
     * the argument.
     */
    private fun inject(activity: presentation.BaseActivity<*, *>) {
        activity.localizationManager = app.localizationManager
        activity.analytics = app.analytics
        activity.figmaAnalytics = app.figmaAnalytics
    }

    private fun inject(activity: ui.screen.BaseMvpActivity<*, *, *>) {
        activity.localizationManager = app.localizationManager
        activity.analytics = app.analytics
        activity.figmaAnalytics = app.figmaAnalytics
    }

    /**
     * Sets the common fields of every alert fragment; the injectors below call it first, and the
     * one-line inject overloads call nothing else.
     */
    private fun injectAlert(fragment: FullScreenAlertFragment) {
        fragment.analytics = app.analytics
        fragment.timerInteractor = app.sessionTimer
        fragment.pumpPreferences = app.pumpPreferences
        fragment.localizationManager = app.localizationManager
        fragment.alertsCoordinator = app.alertsCoordinator
    }

    /**
     * Each injectSummary call builds a new SummaryViewModel and SummaryPresenter, so two summary
     * activities never share one; the navigator is asked of the module at that moment, and the
     * other parts come from the component.
     */
    fun summaryInjector(module: SummaryModule) = object : SummaryInjector {
        override fun injectSummary(activity: SummaryActivity): SummaryActivity {
            inject(activity)
            activity.summaryPresenter = SummaryPresenter(
                SummaryViewModel(
                    app.pumpApi, app.configuration, app.sessionsRepository,
                    UnsupportedIntPreferenceSource(app.pumpPreferences), app.alertResultRelay, app.clock,
                    app.firstSessionBridge, app.pumpPreferences
                ),
                module.provideSummaryNavigator(), app.alertsCoordinator, app.volumeUnitStream, app.supportUrl,
                app.connectionServiceStarter
            )
            activity.configuration = app.configuration
            // VolumeScales is built from two session configs that configurationModule derives from
            // the same configuration object assigned just above.
            activity.volumeTypeFactory = VolumeScales(
                app.configurationModule.provideSessionConfig(app.configuration),
                app.configurationModule.provideDefaultSessionConfig(app.configuration)
            )
            return activity
        }
    }

    /**
     * Besides the alert fields, the personalize alert gets a navigator, which the login navigator
     * module provides again on each injection.
     */
    fun objectInjector(module: LoginNavigatorModule) = object : ObjectInjector {
        override fun injectObject(fragment: PersonalizePumpAlertFragment) {
            injectAlert(fragment)
            fragment.navigator = module.provideNavigator()
        }
    }

    /**
     * The module is not read: the first-session alert gets only the alert fields, and the
     * annotation keeps the compiler from warning about the unused parameter.
     */
    @Suppress("UNUSED_PARAMETER")
    fun syncStatusInjector(module: SyncStatusModule) = object : SyncStatusInjector {
        override fun injectSyncStatus(fragment: AlertFirstSessionFragment) {
            injectAlert(fragment)
        }
    }

    fun dataSyncInjector(module: SessionAlertModule) = object : DataSyncInjector {
        override fun injectDataSync(fragment: DeleteSessionAlertFragment) {
            injectAlert(fragment)
            // The module makes the delete alert's presenter from the shared session repository and
            // alert result relay; pumpAnalytics then gets the same analytics object that
            // injectAlert set.
            fragment.presenter = module.provideSessionAlerts(app.sessionsRepository, app.alertResultRelay)
            fragment.pumpAnalytics = app.analytics
        }
    }

    fun insightsInjector(module: InsightsModule) = object : InsightsInjector {
        override fun injectInsightsActivity(activity: InsightsActivity) {
            inject(activity)
            // Builds a new presenter on each injection; its view model reads the insights
            // repository and the pump API, and its localizationManager is the same instance that
            // inject set on the activity.
            activity.insightsPresenter = InsightsPresenter(
                InsightsViewModel(
                    app.pumpApi, app.insightsRepository, app.localizationManager,
                    UnsupportedIntPreferenceSource(app.pumpPreferences)
                ),
                module.provideInsightsNavigator(), app.schedulers, app.volumeUnitStream, app.alertsCoordinator,
                app.supportUrl
            )
        }
    }

    fun navigationItemProcessor(module: InsightsContextModule) = object : NavigationItemProcessor {
        // Mutates the given menu item in place and returns that same item, after giving it a new
        // view model whose interactor the module builds from five component values.
        override fun processNavigationItem(navigationViewItem: SollaLorViewItem): SollaLorViewItem {
            navigationViewItem.localizationManager = app.localizationManager
            navigationViewItem.presenter = SollaLorViewModel(
                module.provideInsightsInteractor(
                    app.pumpApi, app.pumpPreferences, app.shouldUpdatePumps, app.observePumpSessions,
                    app.insightsAvailable
                ),
                module.provideNavigator(), app.alertsCoordinator, app.supportUrl, app.menuNavigator
            )
            return navigationViewItem
        }
    }

    fun settingsEventInjector(module: ProfileNavigatorModule) = object : SettingsEventInjector {
        override fun injectSettingsEvent(fragment: AlertTimerFragment) {
            injectAlert(fragment)
            // analytics2 receives the profile module's navigator, and controlsNavigator receives a
            // new ActivityNavigator on every injection.
            fragment.analytics2 = module.provideNavigator()
            fragment.controlsNavigator = ActivityNavigator()
        }
    }

    fun sessionHistoryInjector(module: SessionHistoryModule) = object : SessionHistoryInjector {
        override fun injectSessionHistory(activity: SessionHistoryActivity) {
            inject(activity)
            // One source per screen: the loader opens it and the view model pages through it.
            val historySource = module.provideSessionHistoryLoader(HistoryLoaderFactory(app.sessionsRepository))
            // The HistoryLoader and the view model get the same historySource; pumpPreferences is
            // wrapped twice, as a boolean provider for the loader and as an int source for the
            // view model.
            activity.sessionHistoryPresenter = SessionHistoryPresenter(
                SessionHistoryViewModel(
                    app.pumpApi,
                    HistoryLoader(historySource, app.sessionsRepository, app.schedulers, PreferenceBooleanProvider(app.pumpPreferences)),
                    historySource, UnsupportedIntPreferenceSource(app.pumpPreferences), app.sessionsRepository
                ),
                module.provideSessionHistoryNavigator(), app.schedulers
            )
        }
    }

    /**
     * The volumes view takes only the localization manager and none of the alert fields.
     */
    fun inject(view: CircularPumpVolumesView) {
        view.localizationManager = app.localizationManager
    }

    /**
     * These fragments take only the common alert fields; no module or screen-specific dependency
     * is set.
     */
    fun inject(fragment: AlertInsightsFragment) = injectAlert(fragment)

    fun inject(fragment: BatteryLowAlertFragment) = injectAlert(fragment)

    fun inject(fragment: AlertSimpleFragment) = injectAlert(fragment)

    fun inject(fragment: BottleFullAlertFragment) = injectAlert(fragment)

    fun inject(fragment: HelpVideoFragment) = injectAlert(fragment)

    /** Has no injected members. */
    @Suppress("UNUSED_PARAMETER")
    fun inject(handler: LogEventHandler) = Unit

    /** Has no injected members. */
    @Suppress("UNUSED_PARAMETER")
    fun inject(receiver: BleEventReceiver) = Unit

    /** Has no injected members. */
    @Suppress("UNUSED_PARAMETER")
    fun inject(listener: SessionEventListener) = Unit
}
