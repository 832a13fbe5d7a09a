/*
 * Builds a DeviceSyncAction from a PumpApi and a LimaManager, resolving both providers on each
 * get() call and returning a new action every time.
 */
package app.injection.domain;

import app.injection2.LimaManager;
import app.pump2.PumpApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImporterFactory implements Factory<DeviceSyncAction> {
  private final Provider<PumpApi> firstProvider;

  private final Provider<LimaManager> secondProvider;

  public ImporterFactory(Provider<PumpApi> firstProvider, Provider<LimaManager> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static ImporterFactory create(Provider<PumpApi> firstProvider,
      Provider<LimaManager> secondProvider) {
    return new ImporterFactory(firstProvider, secondProvider);
  }

  /**
   * Unlike many PumpApi-based factories here, it needs no PumpStreamSelector, so only these two
   * dependencies are passed.
   */
  public static DeviceSyncAction newInstance(PumpApi firstDependency,
      LimaManager secondDependency) {
    return new DeviceSyncAction(firstDependency, secondDependency);
  }

  @Override
  public DeviceSyncAction get() {
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
