package app.injection.domain;

import app.injection2.LimaManager;
import app.pump2.PumpApi;

import eq.d_2;

import jr.a_2;

/**
 * PumpSampleStreamFactory takes API, LimaManager and selector in constructor order.
 */
public final class MapperFactory implements d_2<PumpSampleStreamFactory> {
  private final a_2<PumpApi> firstProvider;

  private final a_2<LimaManager> secondProvider;

  private final a_2<PumpStreamSelector> thirdProvider;

  public MapperFactory(a_2<PumpApi> firstProvider, a_2<LimaManager> secondProvider,
      a_2<PumpStreamSelector> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static MapperFactory create(a_2<PumpApi> firstProvider,
      a_2<LimaManager> secondProvider, a_2<PumpStreamSelector> thirdProvider) {
    return new MapperFactory(firstProvider, secondProvider, thirdProvider);
  }

  public static PumpSampleStreamFactory newInstance(PumpApi firstDependency,
      LimaManager secondDependency, PumpStreamSelector thirdDependency) {
    return new PumpSampleStreamFactory(firstDependency, secondDependency, thirdDependency);
  }

  @Override
  public PumpSampleStreamFactory get() {
    // Each call resolves all three providers again and returns a new PumpSampleStreamFactory;
    // nothing is kept between calls.
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
