package app;

import analytics.Analytics;
import analytics.tracking.AnalyticsTracker;
import analytics.tracking.FirebaseAnalyticsTracker;
import android.app.Application;
import app.connection.usecase.ConnectionServiceStarter;
import app.di.AnalyticsModule;
import app.di.AppModule;
import app.di.AppModule2;
import app.di.ApplicationModule;
import app.di.ConfigurationModule;
import app.di.DispatchersModule;
import app.di.LocalizationModule;
import app.di.NetworkModule;
import app.di.PreferencesModule;
import app.di.ScanModule;
import app.di.SplashModule;
import app.di.database.DatabaseModule;
import app.pump2.PumpApi;
import app.settings.KnownPumpsPreferences;
import app.settings.PreferenceMigration;
import app.settings.PreferenceStore;
import app.settings.ProductPreferences;
import app.settings.PumpPreferences;
import com.google.gson.Gson;
import com.welvatec.elviepump.PumpApplication;
import com.welvatec.elviepump.ui.splash.SplashActivity;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import firstsession.AlertsCoordinator;
import javax.inject.Provider;
import localization.ReactiveLocalizationManager;
import onboarding.OnboardingInteractor;
import onboarding.OnboardingPresenter;
import preferences.PreferenceStoreFactory;

/**
 * The application component, written in the form Dagger gives its generated components: a Builder
 * taking the modules PumpApplication.buildComponent sets, application-wide objects held once per
 * component (DoubleCheck), and one injector per create method, built from the module the caller
 * passes.
 */
public final class DaggerAppComponent implements AppComponent {
  private final AppModule2 appModule2;

  private final DatabaseModule databaseModule;

  private final PreferencesModule preferencesModule;

  private final NetworkModule networkModule;

  private final ApplicationModule applicationModule;

  private final ConfigurationModule configurationModule;

  private final AppModule appModule;

  private final ScanModule scanModule;

  private final DispatchersModule dispatchersModule;

  private final AnalyticsModule analyticsModule;

  private final LocalizationModule localizationModule;

  private Provider<Application> applicationProvider;

  private Provider<Gson> gsonProvider;

  private Provider<PreferenceStoreFactory> preferenceStoreFactoryProvider;

  private Provider<PreferenceStore> defaultPreferenceStoreProvider;

  private Provider<PreferenceStore> securePreferenceStoreProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<PumpPreferences> pumpPreferencesProvider;

  private Provider<ReactiveLocalizationManager> localizationManagerProvider;

  // Still to be wired (their classes are in pending/): analytics (AppModule2.provideAnalytics
  // takes the missing pumpanalytics.PumpAnalytics), the pump manager (app.pump2.PumpManager) and
  // the alerts coordinator (firstsession.AlertsCoordinator), and the other members of AppComponent.
  private Provider<Analytics> analyticsProvider;

  private Provider<PumpApi> pumpApiProvider;

  private Provider<AlertsCoordinator> alertsCoordinatorProvider;

  private DaggerAppComponent(AppModule2 appModule2, DatabaseModule databaseModule,
      PreferencesModule preferencesModule, NetworkModule networkModule,
      ApplicationModule applicationModule, ConfigurationModule configurationModule,
      AppModule appModule, ScanModule scanModule, DispatchersModule dispatchersModule,
      AnalyticsModule analyticsModule, LocalizationModule localizationModule) {
    this.appModule2 = appModule2;
    this.databaseModule = databaseModule;
    this.preferencesModule = preferencesModule;
    this.networkModule = networkModule;
    this.applicationModule = applicationModule;
    this.configurationModule = configurationModule;
    this.appModule = appModule;
    this.scanModule = scanModule;
    this.dispatchersModule = dispatchersModule;
    this.analyticsModule = analyticsModule;
    this.localizationModule = localizationModule;
    initialize();
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize() {
    this.applicationProvider = () -> appModule2.provideApplication();
    this.gsonProvider = DoubleCheck.provider(() -> appModule2.provideGson());
    this.preferenceStoreFactoryProvider =
        DoubleCheck.provider(() -> new PreferenceStoreFactory(applicationProvider.get()));
    this.defaultPreferenceStoreProvider = DoubleCheck.provider(
        () -> preferencesModule.provideDefaultPreferenceStorage(preferenceStoreFactoryProvider.get()));
    this.securePreferenceStoreProvider = DoubleCheck.provider(
        () -> preferencesModule.provideSecurePreferenceStorage(preferenceStoreFactoryProvider.get()));
    this.analyticsTrackerProvider = DoubleCheck.provider(
        () -> appModule2.provideFigmaAnalytics(new FirebaseAnalyticsTracker(applicationProvider.get())));
    this.pumpPreferencesProvider = DoubleCheck.provider(() -> new PumpPreferences(
        defaultPreferenceStoreProvider.get(),
        securePreferenceStoreProvider.get(),
        new KnownPumpsPreferences(gsonProvider.get(), defaultPreferenceStoreProvider.get()),
        new ProductPreferences(gsonProvider.get(), defaultPreferenceStoreProvider.get(),
            analyticsTrackerProvider.get()),
        gsonProvider.get(),
        new PreferenceMigration()));
    this.localizationManagerProvider = DoubleCheck.provider(() -> localizationModule.provideLocalization(
        localizationModule.provideLocalizationLoader(),
        localizationModule.resolveInitialLanguage(pumpPreferencesProvider.get(),
            appModule2.provideDefaultLocale())));
  }

  @Override
  public SplashInjector createUpdateComponent(SplashModule module) {
    return new SplashInjectorImpl(this, Preconditions.checkNotNull(module));
  }

  @Override
  public void injectApplication(PumpApplication application) {
    application.setAppSettings(pumpPreferencesProvider.get());
    application.setLocalizationManager(localizationManagerProvider.get());
  }

  public static final class Builder {
    private AppModule2 appModule2;

    private DatabaseModule databaseModule;

    private PreferencesModule preferencesModule;

    private NetworkModule networkModule;

    private ApplicationModule applicationModule;

    private ConfigurationModule configurationModule;

    private AppModule appModule;

    private ScanModule scanModule;

    private DispatchersModule dispatchersModule;

    private AnalyticsModule analyticsModule;

    private LocalizationModule localizationModule;

    private Builder() {
    }

    public Builder appModule2(AppModule2 appModule2) {
      this.appModule2 = Preconditions.checkNotNull(appModule2);
      return this;
    }

    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    public Builder preferencesModule(PreferencesModule preferencesModule) {
      this.preferencesModule = Preconditions.checkNotNull(preferencesModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder configurationModule(ConfigurationModule configurationModule) {
      this.configurationModule = Preconditions.checkNotNull(configurationModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder scanModule(ScanModule scanModule) {
      this.scanModule = Preconditions.checkNotNull(scanModule);
      return this;
    }

    public Builder dispatchersModule(DispatchersModule dispatchersModule) {
      this.dispatchersModule = Preconditions.checkNotNull(dispatchersModule);
      return this;
    }

    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    public Builder localizationModule(LocalizationModule localizationModule) {
      this.localizationModule = Preconditions.checkNotNull(localizationModule);
      return this;
    }

    /**
     * Modules built from the application must be set; the others default to new instances, as
     * Dagger does for modules with a no-argument constructor.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule2, AppModule2.class);
      Preconditions.checkBuilderRequirement(databaseModule, DatabaseModule.class);
      Preconditions.checkBuilderRequirement(preferencesModule, PreferencesModule.class);
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      Preconditions.checkBuilderRequirement(configurationModule, ConfigurationModule.class);
      Preconditions.checkBuilderRequirement(localizationModule, LocalizationModule.class);
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (scanModule == null) {
        this.scanModule = new ScanModule();
      }
      if (dispatchersModule == null) {
        this.dispatchersModule = new DispatchersModule();
      }
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      return new DaggerAppComponent(appModule2, databaseModule, preferencesModule, networkModule,
          applicationModule, configurationModule, appModule, scanModule, dispatchersModule,
          analyticsModule, localizationModule);
    }
  }

  /**
   * Injects the splash screen: its presenter reads the onboarding-shown flag and refresh token,
   * navigates through the splash module's Navigator and starts the connection service with SYNC.
   */
  private static final class SplashInjectorImpl implements SplashInjector {
    private final DaggerAppComponent appComponent;

    private final SplashModule splashModule;

    private SplashInjectorImpl(DaggerAppComponent appComponent, SplashModule splashModule) {
      this.appComponent = appComponent;
      this.splashModule = splashModule;
    }

    private OnboardingPresenter onboardingPresenter() {
      PumpPreferences pumpPreferences = appComponent.pumpPreferencesProvider.get();
      return new OnboardingPresenter(
          new OnboardingInteractor(appComponent.pumpApiProvider.get(),
              appComponent.preferencesModule.provideUserStore(pumpPreferences), pumpPreferences),
          splashModule.provideSplashNavigator(),
          new ConnectionServiceStarter(appComponent.applicationProvider.get()),
          appComponent.alertsCoordinatorProvider.get());
    }

    @Override
    public SplashActivity injectSplash(SplashActivity activity) {
      activity.setLocalizationManager(appComponent.localizationManagerProvider.get());
      activity.setAnalytics(appComponent.analyticsProvider.get());
      activity.setFigmaAnalytics(appComponent.analyticsTrackerProvider.get());
      activity.setSplashPresenter(onboardingPresenter());
      return activity;
    }
  }
}
