/*
 * Declares the application-level injection surface in three groups. Read-only properties expose
 * factories and providers for narrower graphs. Create methods each take one module instance and
 * return a smaller injector interface from this package. Inject methods each accept one view,
 * fragment, receiver, handler or listener and return nothing. A caller reads a property or calls a
 * create method with its module, then passes its activity or fragment to the injector it gets
 * back.
 */
package app

import app.account.injection.AccountInjector
import app.alert.ui.AlertInsightsFragment
import app.alert.ui.AlertSimpleFragment
import app.alert.ui.BatteryLowAlertFragment
import app.alert.ui.BottleFullAlertFragment
import app.controls.di.ControlsInjector
import app.di.CloudServiceModule
import app.di.CoarseLocationModule
import app.di.ContextNavigatorModule
import app.di.FirmwareActivityModule
import app.di.InsightsContextModule
import app.di.InsightsModule
import app.di.LoginNavigatorModule
import app.di.NordicFirmwareModule
import app.di.OnboardingNavigatorModule
import app.di.ProfileNavigatorModule
import app.di.ReminderNavigatorModule
import app.di.SessionAlertModule
import app.di.SessionHistoryModule
import app.di.SetupNavigatorModule
import app.di.SettingsNavigatorModule
import app.di.SplashModule
import app.di.SplashNavigatorModule
import app.di.SummaryModule
import app.di.SyncStatusModule
import app.di.UserModule
import app.firmware.alert.FirmwareFailedUnknownFragment
import app.firmware4.FirmwareConnectionLostFragment
import app.firmware7.FirmwareUpdateFragment
import app.elrarex.AllFinishedFragment
import app.elrarex.ConnectionLostFragment
import app.elrarex.FailedAfterTransferFragment
import app.elrarex.InProgressFragment
import app.elrarex.NoPumpConnectedFragment
import app.elrarex.UnknownFailureFragment
import app.mapping.FeatureGate
import app.onboarding.injection.OnboardingComponent
import app.pump.connection2.PumpConnection
import app.sidemenu.mapper.SideMenuMapper
import ui.helpvideo.HelpVideoFragment
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.ui.main.customviews.CircularPumpVolumesView
import elrarex.FirmwareFailedAlertFragment
import sessionevents.SessionEventListener
import bleevents.BleEventReceiver
import logevents.LogEventHandler
import pump.vellator.VellaTorComponent
import reducer.Reducer

interface AppComponent {

    /**
     * Each property here returns a factory or provider for a narrower graph, and code that needs
     * one reads the property whose declared type matches.
     */
    val onboardingComponent: ControlsInjector.ControlsInjectorFactory

    val authComponent: OnboardingComponent.OnboardingComponentFactory

    val syncComponent: PumpConnection.ListenerFactory

    val networkComponent: Reducer.ReducerFactory

    val permissionsComponent: FeatureGate

    /**
     * Through HomeComponent.Provider.createHomeComponent this yields the HomeComponent that
     * handles HomeActivity and HomeFragment.
     */
    val retrofitBuilder: HomeComponent.Provider

    val imageLoader: SideMenuMapper.MapperProvider

    val billingComponent: AccountInjector.Factory

    val analyticsComponent: VellaTorComponent.Factory

    /**
     * Takes the application object itself and returns nothing, so the application is handled by
     * this interface directly rather than through a sub-injector.
     */
    fun injectApplication(application: PumpApplication)

    /**
     * Each create method pairs one module type with one injector type. For example, a
     * SetupNavigatorModule yields a ChartDataInjector, whose single method takes a
     * FirmwareUpdateAlertFragment.
     */
    fun createSetupComponent(module: SetupNavigatorModule): ChartDataInjector

    /**
     * The CoarseLocationInjector returned here hands back the activity it is given, so the call
     * can be chained. SplashInjector and SummaryInjector, from the create methods below, do the
     * same.
     */
    fun createSessionComponent(module: CoarseLocationModule): CoarseLocationInjector

    fun createSensorComponent(module: NordicFirmwareModule): NordicFirmwareInjector

    fun createWorkoutComponent(module: UserModule): SignInInjector

    fun createHistoryComponent(module: OnboardingNavigatorModule): ProfileInjector

    fun createTimerComponent(module: SummaryModule): SummaryInjector

    fun createUpdateComponent(module: SplashModule): SplashInjector

    fun createConnectComponent(module: LoginNavigatorModule): ObjectInjector

    fun createDeviceComponent(module: SyncStatusModule): SyncStatusInjector

    fun createPumpComponent(module: SplashNavigatorModule): HealthEventInjector

    fun createFirmwareComponent(module: SessionAlertModule): DataSyncInjector

    fun createInsightsComponent(module: InsightsModule): InsightsInjector

    /**
     * Unlike its neighbours, this returns a NavigationItemProcessor, whose method takes a
     * SollaLorViewItem and returns a SollaLorViewItem instead of accepting a screen.
     */
    fun createHomeSubcomponent(module: InsightsContextModule): NavigationItemProcessor

    fun createStorageComponent(module: ReminderNavigatorModule): InsightDataInjector

    fun createRestComponent(module: ProfileNavigatorModule): SettingsEventInjector

    fun createReportComponent(module: ContextNavigatorModule): CongratulationInjector

    fun createChartComponent(module: SettingsNavigatorModule): ResetPasswordInjector

    fun createScanComponent(module: SessionHistoryModule): SessionHistoryInjector

    fun createCalibrationComponent(module: CloudServiceModule): SignUpInjector

    fun createFirmwareUpdateComponent(module: FirmwareActivityModule): FirmwareActivityInjector

    /**
     * From here down, each method is bound to one concrete parameter type. Supporting a new target
     * class therefore needs a new method here.
     */
    fun injectVolumesView(view: CircularPumpVolumesView)

    fun injectCacheEvent(fragment: AlertInsightsFragment)

    fun injectLogEvent(handler: LogEventHandler)

    fun injectAlertEvent(fragment: ConnectionLostFragment)

    fun injectSettingsEvent(fragment: FailedAfterTransferFragment)

    fun injectDashboardEvent(fragment: InProgressFragment)

    fun injectBootloaderEvent(fragment: BatteryLowAlertFragment)

    fun injectDeviceEvent(fragment: FirmwareConnectionLostFragment)

    fun injectPumpEvent(fragment: FirmwareFailedUnknownFragment)

    fun injectUserEvent(fragment: AllFinishedFragment)

    fun injectProfileEvent(fragment: UnknownFailureFragment)

    fun injectGoalActivity(fragment: NoPumpConnectedFragment)

    fun injectBleEvent(receiver: BleEventReceiver)

    fun injectNotificationEvent(fragment: AlertSimpleFragment)

    fun injectNotificationBus(fragment: BottleFullAlertFragment)

    fun injectEventHandler(fragment: FirmwareFailedAlertFragment)

    fun injectSessionEvent(listener: SessionEventListener)

    fun injectFirmwareNotifier(fragment: HelpVideoFragment)

    fun injectLocationEvent(fragment: FirmwareUpdateFragment)

    /**
     * These three fragment types are written fully qualified because their packages are not among
     * the imports above.
     */
    fun injectFirmwareInProgress(fragment: firmwareprogress.FirmwareInProgressFragment)

    fun injectFirmwareSuccessful(fragment: firmwaresuccess.FirmwareSuccessfulFragment)

    fun injectFirmwareFailedNoPump(fragment: firmwarenopump.FirmwareFailedNoPumpFragment)

}
