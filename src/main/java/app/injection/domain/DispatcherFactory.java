package app.injection.domain;

import app.injection2.LimaManager;
import app.pump2.PumpApi;

import eq.d_2;

import jr.a_2;

/**
 * DeviceCountStreamFactory takes API, LimaManager and selector in constructor order.
 */
public final class DispatcherFactory implements d_2<DeviceCountStreamFactory> {
  private final a_2<PumpApi> firstProvider;

  private final a_2<LimaManager> secondProvider;

  private final a_2<PumpStreamSelector> thirdProvider;

  public DispatcherFactory(a_2<PumpApi> firstProvider, a_2<LimaManager> secondProvider,
      a_2<PumpStreamSelector> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static DispatcherFactory create(a_2<PumpApi> firstProvider,
      a_2<LimaManager> secondProvider, a_2<PumpStreamSelector> thirdProvider) {
    return new DispatcherFactory(firstProvider, secondProvider, thirdProvider);
  }

  public static DeviceCountStreamFactory newInstance(PumpApi firstDependency,
      LimaManager secondDependency, PumpStreamSelector thirdDependency) {
    return new DeviceCountStreamFactory(firstDependency, secondDependency, thirdDependency);
  }

  @Override
  public DeviceCountStreamFactory get() {
    // All three providers are asked again per call, so each result is a separate
    // DeviceCountStreamFactory.
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
