/*
 * Dagger factory for ClearUserDataUseCase, whose constructor takes eleven dependencies: the pump
 * database, a DeviceSyncAction, two PreferenceSource instances, PumpPreferences, SessionTimer,
 * LocalizationManager, SessionSyncTrigger, two Scheduler instances and StateStreams. Each
 * dependency has its own provider field. create and the constructor only store them, and get()
 * calls every provider once, in field order, before passing the results to newInstance. Two pairs
 * of parameters share a type, so the compiler cannot catch a swap within either pair; field order,
 * get() argument order and newInstance parameter order must stay aligned.
 */
package app.network;

import com.welvatec.elviepump.storage.db.PumpDatabase;

import app.injection.domain.DeviceSyncAction;
import app.meltavel.PreferenceSource;
import app.schedulers.StateStreams;
import app.settings.PumpPreferences;
import app.upload.worker.Scheduler;


import dagger.internal.Factory;

import javax.inject.Provider;

import localization.LocalizationManager;

import cydetia.SessionTimer;

public final class StorageModuleFactory implements Factory<ClearUserDataUseCase> {
  private final Provider<PumpDatabase> databaseProvider;

  private final Provider<DeviceSyncAction> daoProvider;

  /**
   * First of the two PreferenceSource providers; its result is passed as firstRepository, ahead of
   * the second one.
   */
  private final Provider<PreferenceSource> firstRepositoryProvider;

  private final Provider<PreferenceSource> secondRepositoryProvider;

  private final Provider<PumpPreferences> thirdProvider;

  private final Provider<SessionTimer> fourthProvider;

  private final Provider<LocalizationManager> fifthProvider;

  private final Provider<SessionSyncTrigger> sixthProvider;

  /**
   * Its result goes to the parameter named clock and eighthProvider's goes to scheduler. Both are
   * Scheduler, so swapping these two providers still compiles.
   */
  private final Provider<Scheduler> seventhProvider;

  private final Provider<Scheduler> eighthProvider;

  private final Provider<StateStreams> ninthProvider;

  /**
   * Only stores the eleven providers; no provider is asked for a value until get().
   */
  public StorageModuleFactory(Provider<PumpDatabase> databaseProvider,
      Provider<DeviceSyncAction> daoProvider,
      Provider<PreferenceSource> firstRepositoryProvider,
      Provider<PreferenceSource> secondRepositoryProvider, Provider<PumpPreferences> thirdProvider,
      Provider<SessionTimer> fourthProvider, Provider<LocalizationManager> fifthProvider,
      Provider<SessionSyncTrigger> sixthProvider, Provider<Scheduler> seventhProvider,
      Provider<Scheduler> eighthProvider, Provider<StateStreams> ninthProvider) {
    this.databaseProvider = databaseProvider;
    this.daoProvider = daoProvider;
    this.firstRepositoryProvider = firstRepositoryProvider;
    this.secondRepositoryProvider = secondRepositoryProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.fifthProvider = fifthProvider;
    this.sixthProvider = sixthProvider;
    this.seventhProvider = seventhProvider;
    this.eighthProvider = eighthProvider;
    this.ninthProvider = ninthProvider;
  }

  public static StorageModuleFactory create(Provider<PumpDatabase> databaseProvider,
      Provider<DeviceSyncAction> daoProvider, Provider<PreferenceSource> firstRepositoryProvider,
      Provider<PreferenceSource> secondRepositoryProvider, Provider<PumpPreferences> thirdProvider,
      Provider<SessionTimer> fourthProvider, Provider<LocalizationManager> fifthProvider,
      Provider<SessionSyncTrigger> sixthProvider, Provider<Scheduler> seventhProvider,
      Provider<Scheduler> eighthProvider, Provider<StateStreams> ninthProvider) {
    return new StorageModuleFactory(databaseProvider, daoProvider, firstRepositoryProvider, secondRepositoryProvider, thirdProvider, fourthProvider, fifthProvider, sixthProvider, seventhProvider, eighthProvider, ninthProvider);
  }

  /**
   * Arguments are passed in the same order as ClearUserDataUseCase takes them. The third provider
   * becomes meltaVelRepository and the SessionSyncTrigger becomes sessionUploadService.
   */
  public static ClearUserDataUseCase newInstance(PumpDatabase database,
      DeviceSyncAction dao, PreferenceSource firstRepository,
      PreferenceSource secondRepository, PumpPreferences meltaVelRepository,
      SessionTimer sessionTimer, LocalizationManager localizationManager,
      SessionSyncTrigger sessionUploadService, Scheduler clock, Scheduler scheduler,
      StateStreams stateStreams) {
    return new ClearUserDataUseCase(database, dao, firstRepository, secondRepository, meltaVelRepository, sessionTimer, localizationManager, sessionUploadService, clock, scheduler, stateStreams);
  }

  @Override
  public ClearUserDataUseCase get() {
    // Each call requests every provider again and builds a new use case; nothing is cached between
    // calls.
    return newInstance(databaseProvider.get(), daoProvider.get(), firstRepositoryProvider.get(), secondRepositoryProvider.get(), thirdProvider.get(), fourthProvider.get(), fifthProvider.get(), sixthProvider.get(), seventhProvider.get(), eighthProvider.get(), ninthProvider.get());
  }
}
