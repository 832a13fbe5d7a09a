/*
 * Builds PumpDeviceImpl objects from eight dependencies covering Bluetooth, connection, state,
 * data, scheduling, analytics and preferences. The constructor and create only store the
 * providers. Each get resolves all eight in field order and passes them to newInstance, which
 * constructs a new device object and can also be called with ready objects.
 */
package app.injection2;

import analytics.tracking.AnalyticsTracker;
import app.settings.PumpPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;
import com.polidea.rxandroidble2.RxBleClient;
import scheduling.PriorityExecutor;
import analytics.Analytics;

public final class PumpDeviceImplFactory implements Factory<PumpDeviceImpl> {
  /**
   * Despite its name, this field supplies the RxBleClient that becomes the first constructor
   * argument.
   */
  private final Provider<RxBleClient> firmwareUpgradeProvider;

  /**
   * This file does not import PumpConnector, so the bare name refers to
   * app.injection2.PumpConnector, the type that PumpConnectorFactory produces, not the
   * app.pump.connection class.
   */
  private final Provider<PumpConnector> pumpConnectorProvider;

  private final Provider<PumpStateSource> pumpStateSourceProvider;

  private final Provider<PumpDataRepository> pumpDataRepositoryProvider;

  private final Provider<PriorityExecutor> priorityExecutorProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<PumpPreferences> pumpPreferencesProvider;

  public PumpDeviceImplFactory(
      Provider<RxBleClient> firmwareUpgradeProvider,
      Provider<PumpConnector> pumpConnectorProvider,
      Provider<PumpStateSource> pumpStateSourceProvider,
      Provider<PumpDataRepository> pumpDataRepositoryProvider,
      Provider<PriorityExecutor> priorityExecutorProvider,
      Provider<Analytics> analyticsProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<PumpPreferences> pumpPreferencesProvider
  ) {
    this.firmwareUpgradeProvider = firmwareUpgradeProvider;
    this.pumpConnectorProvider = pumpConnectorProvider;
    this.pumpStateSourceProvider = pumpStateSourceProvider;
    this.pumpDataRepositoryProvider = pumpDataRepositoryProvider;
    this.priorityExecutorProvider = priorityExecutorProvider;
    this.analyticsProvider = analyticsProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.pumpPreferencesProvider = pumpPreferencesProvider;
  }

  public static PumpDeviceImplFactory create(
      Provider<RxBleClient> firmwareUpgradeProvider,
      Provider<PumpConnector> pumpConnectorProvider,
      Provider<PumpStateSource> pumpStateSourceProvider,
      Provider<PumpDataRepository> pumpDataRepositoryProvider,
      Provider<PriorityExecutor> priorityExecutorProvider,
      Provider<Analytics> analyticsProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<PumpPreferences> pumpPreferencesProvider
  ) {
    return new PumpDeviceImplFactory(firmwareUpgradeProvider, pumpConnectorProvider, pumpStateSourceProvider, pumpDataRepositoryProvider, priorityExecutorProvider, analyticsProvider, analyticsTrackerProvider, pumpPreferencesProvider);
  }

  public static PumpDeviceImpl newInstance(
      RxBleClient firmwareUpgrade,
      PumpConnector pumpConnector,
      PumpStateSource pumpStateSource,
      PumpDataRepository pumpDataRepository,
      PriorityExecutor priorityExecutor,
      Analytics analytics,
      AnalyticsTracker analyticsTracker,
      PumpPreferences pumpPreferences
  ) {
    return new PumpDeviceImpl(firmwareUpgrade, pumpConnector, pumpStateSource, pumpDataRepository, priorityExecutor, analytics, analyticsTracker, pumpPreferences);
  }

  @Override
  public PumpDeviceImpl get() {
    // Arguments are evaluated left to right, so the providers are queried in declaration order on
    // every call. If one throws, the later ones are skipped and nothing is constructed. Nothing is
    // cached between calls.
    return newInstance(firmwareUpgradeProvider.get(), pumpConnectorProvider.get(), pumpStateSourceProvider.get(), pumpDataRepositoryProvider.get(), priorityExecutorProvider.get(), analyticsProvider.get(), analyticsTrackerProvider.get(), pumpPreferencesProvider.get());
  }
}
