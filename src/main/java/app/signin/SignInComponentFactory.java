/*
 * Builds PumpSessionFactory objects from seven dependencies: preferences, a firmware reader, an
 * error repository, a sync scheduler, a time-sync step, a firmware version checker and connection
 * streams. The constructor and create only keep the seven providers. get resolves them and passes
 * them to newInstance, which constructs a new session factory.
 */
package app.signin;

import app.firmware5.FirmwareReader;
import app.schedulers.ConnectionStreams;
import app.sessions.PumpErrorRepository;
import app.settings.PumpPreferences;
import dagger.internal.Factory;
import firmwareinfo.FirmwareVersionChecker;
import javax.inject.Provider;
import pump.timesync.TimeSyncStep;
import app.sync.SyncScheduler;

public final class SignInComponentFactory implements Factory<PumpSessionFactory> {
  private final Provider<PumpPreferences> pumpPreferencesProvider;

  private final Provider<FirmwareReader> firmwareReaderProvider;

  private final Provider<PumpErrorRepository> pumpErrorRepositoryProvider;

  private final Provider<SyncScheduler> syncSchedulerProvider;

  private final Provider<TimeSyncStep> timeSyncStepProvider;

  private final Provider<FirmwareVersionChecker> firmwareVersionCheckerProvider;

  private final Provider<ConnectionStreams> connectionStreamsProvider;

  /**
   * Parameters, fields and the arguments of newInstance all follow the same order, and newInstance
   * forwards them unchanged to the PumpSessionFactory constructor. A new dependency therefore has
   * to be added in the same position at each step.
   */
  public SignInComponentFactory(
      Provider<PumpPreferences> pumpPreferencesProvider, Provider<FirmwareReader> firmwareReaderProvider,
      Provider<PumpErrorRepository> pumpErrorRepositoryProvider, Provider<SyncScheduler> syncSchedulerProvider,
      Provider<TimeSyncStep> timeSyncStepProvider, Provider<FirmwareVersionChecker> firmwareVersionCheckerProvider,
      Provider<ConnectionStreams> connectionStreamsProvider
  ) {
    this.pumpPreferencesProvider = pumpPreferencesProvider;
    this.firmwareReaderProvider = firmwareReaderProvider;
    this.pumpErrorRepositoryProvider = pumpErrorRepositoryProvider;
    this.syncSchedulerProvider = syncSchedulerProvider;
    this.timeSyncStepProvider = timeSyncStepProvider;
    this.firmwareVersionCheckerProvider = firmwareVersionCheckerProvider;
    this.connectionStreamsProvider = connectionStreamsProvider;
  }

  public static SignInComponentFactory create(Provider<PumpPreferences> pumpPreferencesProvider,
      Provider<FirmwareReader> firmwareReaderProvider, Provider<PumpErrorRepository> pumpErrorRepositoryProvider,
      Provider<SyncScheduler> syncSchedulerProvider, Provider<TimeSyncStep> timeSyncStepProvider,
      Provider<FirmwareVersionChecker> firmwareVersionCheckerProvider, Provider<ConnectionStreams> connectionStreamsProvider) {
    return new SignInComponentFactory(pumpPreferencesProvider, firmwareReaderProvider, pumpErrorRepositoryProvider, syncSchedulerProvider, timeSyncStepProvider,
        firmwareVersionCheckerProvider, connectionStreamsProvider);
  }

  /**
   * Lets callers build a session factory from objects they already hold, bypassing the providers
   * entirely.
   */
  public static PumpSessionFactory newInstance(PumpPreferences pumpPreferences, FirmwareReader firmwareReader,
      PumpErrorRepository pumpErrorRepository, SyncScheduler syncScheduler, TimeSyncStep timeSyncStep, FirmwareVersionChecker firmwareVersionChecker,
      ConnectionStreams connectionStreams) {
    return new PumpSessionFactory(pumpPreferences, firmwareReader, pumpErrorRepository, syncScheduler, timeSyncStep, firmwareVersionChecker, connectionStreams);
  }

  @Override
  public PumpSessionFactory get() {
    // All seven providers are queried on every call, in the order listed, because Java evaluates
    // arguments left to right. No result is cached, so sharing depends on what the providers
    // return.
    return newInstance(pumpPreferencesProvider.get(), firmwareReaderProvider.get(), pumpErrorRepositoryProvider.get(), syncSchedulerProvider.get(), timeSyncStepProvider.get(), firmwareVersionCheckerProvider.get(), connectionStreamsProvider.get());
  }
}
