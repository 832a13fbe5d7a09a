package app.injection.domain;

import app.injection2.LimaManager;
import app.pump2.PumpApi;

import eq.d_2;

import jr.a_2;

/**
 * DeviceSyncAction needs only the API and LimaManager, with no stream selector.
 */
public final class ImporterFactory implements d_2<DeviceSyncAction> {
  private final a_2<PumpApi> firstProvider;

  private final a_2<LimaManager> secondProvider;

  public ImporterFactory(a_2<PumpApi> firstProvider, a_2<LimaManager> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static ImporterFactory create(a_2<PumpApi> firstProvider,
      a_2<LimaManager> secondProvider) {
    return new ImporterFactory(firstProvider, secondProvider);
  }

  public static DeviceSyncAction newInstance(PumpApi firstDependency,
      LimaManager secondDependency) {
    return new DeviceSyncAction(firstDependency, secondDependency);
  }

  @Override
  public DeviceSyncAction get() {
    // Both providers are read on every call, the API first, so a new action comes back each time.
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
