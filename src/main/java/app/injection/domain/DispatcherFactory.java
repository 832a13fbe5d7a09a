/*
 * Builds DeviceCountStreamFactory objects from a PumpApi, a LimaManager and a PumpStreamSelector,
 * using the same three-provider pattern as the ObservePumpState and ObservePumpStatus factories.
 * get() resolves each provider on every call and passes the results positionally to a new
 * instance.
 */
package app.injection.domain;

import app.injection2.LimaManager;
import app.pump2.PumpApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DispatcherFactory implements Factory<DeviceCountStreamFactory> {
  private final Provider<PumpApi> firstProvider;

  private final Provider<LimaManager> secondProvider;

  private final Provider<PumpStreamSelector> thirdProvider;

  /**
   * The constructor only stores the providers; no dependency is resolved until get() runs.
   */
  public DispatcherFactory(Provider<PumpApi> firstProvider, Provider<LimaManager> secondProvider,
      Provider<PumpStreamSelector> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static DispatcherFactory create(Provider<PumpApi> firstProvider,
      Provider<LimaManager> secondProvider, Provider<PumpStreamSelector> thirdProvider) {
    return new DispatcherFactory(firstProvider, secondProvider, thirdProvider);
  }

  /**
   * Builds directly from already resolved objects, bypassing the providers.
   */
  public static DeviceCountStreamFactory newInstance(PumpApi firstDependency,
      LimaManager secondDependency, PumpStreamSelector thirdDependency) {
    return new DeviceCountStreamFactory(firstDependency, secondDependency, thirdDependency);
  }

  @Override
  public DeviceCountStreamFactory get() {
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
