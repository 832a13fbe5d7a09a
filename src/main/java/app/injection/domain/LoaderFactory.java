package app.injection.domain;

import app.injection2.LimaManager;
import app.pump2.PumpApi;

import eq.d_2;

import jr.a_2;

/**
 * PumpConfigStreamFactory takes API, LimaManager and selector in constructor order.
 */
public final class LoaderFactory implements d_2<PumpConfigStreamFactory> {
  private final a_2<PumpApi> firstProvider;

  private final a_2<LimaManager> secondProvider;

  private final a_2<PumpStreamSelector> thirdProvider;

  public LoaderFactory(a_2<PumpApi> firstProvider, a_2<LimaManager> secondProvider,
      a_2<PumpStreamSelector> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static LoaderFactory create(a_2<PumpApi> firstProvider,
      a_2<LimaManager> secondProvider, a_2<PumpStreamSelector> thirdProvider) {
    return new LoaderFactory(firstProvider, secondProvider, thirdProvider);
  }

  public static PumpConfigStreamFactory newInstance(PumpApi firstDependency,
      LimaManager secondDependency, PumpStreamSelector thirdDependency) {
    return new PumpConfigStreamFactory(firstDependency, secondDependency, thirdDependency);
  }

  @Override
  public PumpConfigStreamFactory get() {
    // All three providers are asked again per call, so each result is a separate
    // PumpConfigStreamFactory.
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
