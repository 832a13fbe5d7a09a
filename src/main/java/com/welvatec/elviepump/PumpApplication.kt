package com.welvatec.elviepump

import analytics.Analytics
import android.content.Context
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import androidx.work.Configuration
import app.AppComponent
import app.DaggerAppComponent
import app.HomeComponent
import app.HomeComponentProvider
import app.account.injection.AccountInjector
import app.account.injection.AccountInjectorProvider
import app.controls.di.ControlsInjector
import app.controls.di.ControlsInjectorProvider
import app.di.AnalyticsModule
import app.di.AppModule
import app.di.AppModule2
import app.di.ApplicationModule
import app.di.ConfigurationModule
import app.di.database.DatabaseModule
import app.di.DispatchersModule
import app.di.LocalizationModule
import app.di.NetworkModule
import app.di.ScanModule
import app.logging2.CrashlyticsTree
import app.logging2.FullStoryTree
import app.network2.NetworkAvailabilityCallback
import app.onboarding.injection.OnboardingComponent
import app.onboarding.injection.OnboardingComponentProvider
import app.pump.connection2.ConnectionFactory
import app.pump.connection2.PumpConnection
import app.settings.CrashReporter
import app.settings.PumpPreferences
import app.sidemenu.mapper.MapperFactory
import app.sidemenu.mapper.SideMenuMapper
import com.welvatec.elviepump.trigger.AppLifecycleObserver
import com.welvatec.elviepump.util.ResetHandler
import com.fullstory.FSOnReadyListener
import com.fullstory.FSSessionData
import com.fullstory.instrumentation.InstrumentInjector
import androidx.multidex.MultiDex
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import io.reactivex.plugins.RxJavaPlugins
import kotlinx.coroutines.CoroutineScope
import localization.Localization
import localization.LocalizationManager
import timber.log.Timber
import app.di.PreferencesModule
import pump.vellator.VellaTorComponent
import pump.vellator.VellaTorComponentProvider
import reducer.Reducer
import reducer.ReducerProvider
import sync.state.CloudSyncStateFlow

/**
 * The Dagger component built in onCreate backs every provider method below, so none of them may be
 * called before onCreate.
 */
open class PumpApplication : MultiDexApplication(), Configuration.Provider,
    OnboardingComponentProvider, ControlsInjectorProvider,
    VellaTorComponentProvider, MapperFactory, AccountInjectorProvider,
    ConnectionFactory, ReducerProvider, HomeComponentProvider, FSOnReadyListener {

    /**
     * Filled by injectApplication during buildComponent; reading any of these lateinit fields
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var appSettings: PumpPreferences
    lateinit var localizationManager: LocalizationManager
    lateinit var networkChangeReceiver: NetworkAvailabilityCallback
    lateinit var workerConfiguration: Configuration
    lateinit var appLifecycleObserver: AppLifecycleObserver
    lateinit var analyticsTracker: Analytics
    lateinit var crashReporter: CrashReporter
    lateinit var lifetimeObserver: ResetHandler

    override val vellaTorComponent: VellaTorComponent
        get() = applicationComponent.analyticsComponent.create()

    override fun attachBaseContext(base: Context) {
        // Runs before super on the raw base context; MultiDex.install runs after super, once this
        // application has its base context attached.
        InstrumentInjector.init(this, base) // Setup Instrument
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun provideComponent(): OnboardingComponent {
        return applicationComponent.authComponent
            .create()
    }

    override fun getControlsInjector(): ControlsInjector {
        return applicationComponent.onboardingComponent.createInjector()
    }

    override val accountInjector: AccountInjector
        get() = applicationComponent.billingComponent()

    override val reducer: Reducer
        get() = applicationComponent.networkComponent.create()

    /**
     * WorkManager reads this through Configuration.Provider; it is valid only after buildComponent
     * has injected workerConfiguration.
     */
    override val workManagerConfiguration: Configuration
        get() = workerConfiguration

    override fun getMapper(): SideMenuMapper {
        return applicationComponent.imageLoader.mapper
    }

    override val homeComponent: HomeComponent
        get() = applicationComponent.retrofitBuilder.createHomeComponent()

    override fun create(scope: CoroutineScope, cloudSync: CloudSyncStateFlow): PumpConnection {
        return applicationComponent.syncComponent.create(scope, cloudSync)
    }

    override fun onCreate() {
        super.onCreate()
        // Logging is planted first so failures during component setup can be logged.
        initLogging()

        // Installed before the component is built, so errors raised from then on reach
        // RxErrorHandler.
        RxJavaPlugins.setErrorHandler(RxErrorHandler())

        buildComponent()

        // These steps use injected fields, so they must stay after buildComponent.
        registerNetworkCallback()

        lifetimeObserver.resetSession()

        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)
    }

    private fun buildComponent() {
        DaggerAppComponent
            .builder()
            .appModule2(AppModule2(this))
            .databaseModule(DatabaseModule(this))
            .preferencesModule(PreferencesModule(this))
            .networkModule(NetworkModule())
            .applicationModule(ApplicationModule(this))
            .configurationModule(ConfigurationModule(this))
            .appModule(appModule())
            .scanModule(ScanModule())
            .dispatchersModule(DispatchersModule())
            .analyticsModule(AnalyticsModule())
            .localizationModule(LocalizationModule(this))
            .build()
            .also {
                // Assigned before injection so the companion property is already set while
                // injectApplication runs.
                applicationComponent = it
                applicationComponent.injectApplication(this)
            }
    }

    /** The BLE seam: tests hand the component a module over the pump stand-in. */
    protected open fun appModule(): AppModule = AppModule()

    private fun initLogging() {
        Timber.plant(CrashlyticsTree(), FullStoryTree())
    }

    private fun registerNetworkCallback() {
        // If the service lookup returns null, no callback is registered and no error is raised.
        ContextCompat.getSystemService(this, ConnectivityManager::class.java)?.registerDefaultNetworkCallback(
            networkChangeReceiver
        )
    }

    override fun onReady(data: FSSessionData?) {
        // Nothing is recorded when the session data or its URL is null.
        data?.currentSessionURL?.let {
            Firebase.crashlytics.setCustomKey(
                "fs_session",
                it
            )
        }
    }

    override fun onTerminate() {
        lifetimeObserver.flushInsights()
        super.onTerminate()
    }

    val localizedStrings: Localization
        get() = localizationManager.localization()

    companion object {
        /**
         * Static and set once per process in buildComponent; reading it before onCreate throws.
         */
        lateinit var applicationComponent: AppComponent
    }
}
