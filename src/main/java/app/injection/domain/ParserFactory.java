/*
 * Builds an ActiveDevicesStateProvider from a PumpApi and a LimaManager, resolving both providers
 * on each get() call. The factory caches nothing, so each call returns a new instance.
 */
package app.injection.domain;

import app.injection2.LimaManager;
import app.pump2.PumpApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParserFactory implements Factory<ActiveDevicesStateProvider> {
  private final Provider<PumpApi> firstProvider;

  private final Provider<LimaManager> secondProvider;

  public ParserFactory(Provider<PumpApi> firstProvider, Provider<LimaManager> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static ParserFactory create(Provider<PumpApi> firstProvider,
      Provider<LimaManager> secondProvider) {
    return new ParserFactory(firstProvider, secondProvider);
  }

  /**
   * Takes resolved dependencies directly. Like the DeviceSyncAction factory, it needs no
   * PumpStreamSelector.
   */
  public static ActiveDevicesStateProvider newInstance(PumpApi firstDependency,
      LimaManager secondDependency) {
    return new ActiveDevicesStateProvider(firstDependency, secondDependency);
  }

  @Override
  public ActiveDevicesStateProvider get() {
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
