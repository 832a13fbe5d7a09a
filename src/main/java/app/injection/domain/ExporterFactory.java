package app.injection.domain;

import app.injection2.LimaManager;
import app.pump2.PumpApi;

import eq.d_2;

import jr.a_2;

/**
 * PumpStatusStreamFactory takes API, LimaManager and selector in constructor order.
 */
public final class ExporterFactory implements d_2<PumpStatusStreamFactory> {
  private final a_2<PumpApi> firstProvider;

  private final a_2<LimaManager> secondProvider;

  private final a_2<PumpStreamSelector> thirdProvider;

  public ExporterFactory(a_2<PumpApi> firstProvider, a_2<LimaManager> secondProvider,
      a_2<PumpStreamSelector> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static ExporterFactory create(a_2<PumpApi> firstProvider,
      a_2<LimaManager> secondProvider, a_2<PumpStreamSelector> thirdProvider) {
    return new ExporterFactory(firstProvider, secondProvider, thirdProvider);
  }

  public static PumpStatusStreamFactory newInstance(PumpApi firstDependency,
      LimaManager secondDependency, PumpStreamSelector thirdDependency) {
    return new PumpStatusStreamFactory(firstDependency, secondDependency, thirdDependency);
  }

  @Override
  public PumpStatusStreamFactory get() {
    // Each call resolves all three providers again and returns a new PumpStatusStreamFactory;
    // nothing is kept between calls.
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
