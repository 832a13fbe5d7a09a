package app.signin;

import app.firmware5.FirmwareReader;
import app.schedulers.ConnectionStreams;
import app.sessions.PumpErrorRepository;
import app.settings.PumpPreferences;
import eq.d_2;
import firmwareinfo.FirmwareVersionChecker;
import jr.a_2;
import pump.timesync.TimeSyncStep;
import we.SyncScheduler;

/**
 * Produces PumpSessionFactory from seven dependencies. The factory only stores providers; each
 * get() resolves all seven and builds a new instance.
 */
public final class SignInComponentFactory implements d_2<PumpSessionFactory> {
  private final a_2<PumpPreferences> pumpPreferencesProvider;

  private final a_2<FirmwareReader> firmwareReaderProvider;

  private final a_2<PumpErrorRepository> pumpErrorRepositoryProvider;

  private final a_2<SyncScheduler> syncSchedulerProvider;

  private final a_2<TimeSyncStep> timeSyncStepProvider;

  private final a_2<FirmwareVersionChecker> firmwareVersionCheckerProvider;

  private final a_2<ConnectionStreams> connectionStreamsProvider;

  public SignInComponentFactory(
      a_2<PumpPreferences> pumpPreferencesProvider, a_2<FirmwareReader> firmwareReaderProvider,
      a_2<PumpErrorRepository> pumpErrorRepositoryProvider, a_2<SyncScheduler> syncSchedulerProvider,
      a_2<TimeSyncStep> timeSyncStepProvider, a_2<FirmwareVersionChecker> firmwareVersionCheckerProvider,
      a_2<ConnectionStreams> connectionStreamsProvider
  ) {
    this.pumpPreferencesProvider = pumpPreferencesProvider;
    this.firmwareReaderProvider = firmwareReaderProvider;
    this.pumpErrorRepositoryProvider = pumpErrorRepositoryProvider;
    this.syncSchedulerProvider = syncSchedulerProvider;
    this.timeSyncStepProvider = timeSyncStepProvider;
    this.firmwareVersionCheckerProvider = firmwareVersionCheckerProvider;
    this.connectionStreamsProvider = connectionStreamsProvider;
  }

  public static SignInComponentFactory create(a_2<PumpPreferences> pumpPreferencesProvider,
      a_2<FirmwareReader> firmwareReaderProvider, a_2<PumpErrorRepository> pumpErrorRepositoryProvider,
      a_2<SyncScheduler> syncSchedulerProvider, a_2<TimeSyncStep> timeSyncStepProvider,
      a_2<FirmwareVersionChecker> firmwareVersionCheckerProvider, a_2<ConnectionStreams> connectionStreamsProvider) {
    return new SignInComponentFactory(pumpPreferencesProvider, firmwareReaderProvider, pumpErrorRepositoryProvider, syncSchedulerProvider, timeSyncStepProvider,
        firmwareVersionCheckerProvider, connectionStreamsProvider);
  }

  /**
   * This is the order in which arguments are passed to the PumpSessionFactory constructor. Keep
   * the fields, create(), this method and get() in the same sequence when adding a dependency.
   */
  public static PumpSessionFactory newInstance(PumpPreferences pumpPreferences, FirmwareReader firmwareReader,
      PumpErrorRepository pumpErrorRepository, SyncScheduler syncScheduler, TimeSyncStep timeSyncStep, FirmwareVersionChecker firmwareVersionChecker,
      ConnectionStreams connectionStreams) {
    return new PumpSessionFactory(pumpPreferences, firmwareReader, pumpErrorRepository, syncScheduler, timeSyncStep, firmwareVersionChecker, connectionStreams);
  }

  @Override
  public PumpSessionFactory get() {
    // Arguments evaluate left to right, so pumpPreferencesProvider is read first and
    // connectionStreamsProvider last.
    return newInstance(pumpPreferencesProvider.get(), firmwareReaderProvider.get(), pumpErrorRepositoryProvider.get(), syncSchedulerProvider.get(), timeSyncStepProvider.get(), firmwareVersionCheckerProvider.get(), connectionStreamsProvider.get());
  }
}
