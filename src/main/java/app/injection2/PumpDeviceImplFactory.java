package app.injection2;

import analytics.tracking.AnalyticsTracker;
import app.settings.PumpPreferences;
import eq.d_2;
import jr.a_2;
import rp.FirmwareUpgrade;
import scheduling.PriorityExecutor;
import t5.Analytics;

/**
 * Builds PumpDeviceImpl from eight dependencies held as providers. The constructor only stores
 * them, so nothing is resolved until get() runs.
 */
public final class PumpDeviceImplFactory implements d_2<PumpDeviceImpl> {
  private final a_2<FirmwareUpgrade> firmwareUpgradeProvider;

  private final a_2<PumpConnector> pumpConnectorProvider;

  private final a_2<PumpStateSource> pumpStateSourceProvider;

  private final a_2<PumpDataRepository> pumpDataRepositoryProvider;

  private final a_2<PriorityExecutor> priorityExecutorProvider;

  private final a_2<Analytics> analyticsProvider;

  private final a_2<AnalyticsTracker> analyticsTrackerProvider;

  private final a_2<PumpPreferences> pumpPreferencesProvider;

  public PumpDeviceImplFactory(
      a_2<FirmwareUpgrade> firmwareUpgradeProvider,
      a_2<PumpConnector> pumpConnectorProvider,
      a_2<PumpStateSource> pumpStateSourceProvider,
      a_2<PumpDataRepository> pumpDataRepositoryProvider,
      a_2<PriorityExecutor> priorityExecutorProvider,
      a_2<Analytics> analyticsProvider,
      a_2<AnalyticsTracker> analyticsTrackerProvider,
      a_2<PumpPreferences> pumpPreferencesProvider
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
      a_2<FirmwareUpgrade> firmwareUpgradeProvider,
      a_2<PumpConnector> pumpConnectorProvider,
      a_2<PumpStateSource> pumpStateSourceProvider,
      a_2<PumpDataRepository> pumpDataRepositoryProvider,
      a_2<PriorityExecutor> priorityExecutorProvider,
      a_2<Analytics> analyticsProvider,
      a_2<AnalyticsTracker> analyticsTrackerProvider,
      a_2<PumpPreferences> pumpPreferencesProvider
  ) {
    return new PumpDeviceImplFactory(firmwareUpgradeProvider, pumpConnectorProvider, pumpStateSourceProvider, pumpDataRepositoryProvider, priorityExecutorProvider, analyticsProvider, analyticsTrackerProvider, pumpPreferencesProvider);
  }

  /**
   * Arguments are passed in the same order as the parameters. When adding a dependency, keep the
   * fields, create(), this method and get() in one sequence.
   */
  public static PumpDeviceImpl newInstance(
      FirmwareUpgrade firmwareUpgrade,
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
    // Java evaluates arguments left to right, so the eight providers are queried in field order.
    // Each call yields a new PumpDeviceImpl.
    return newInstance(firmwareUpgradeProvider.get(), pumpConnectorProvider.get(), pumpStateSourceProvider.get(), pumpDataRepositoryProvider.get(), priorityExecutorProvider.get(), analyticsProvider.get(), analyticsTrackerProvider.get(), pumpPreferencesProvider.get());
  }
}
