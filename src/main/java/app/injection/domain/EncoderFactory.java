package app.injection.domain;

import app.injection2.LimaManager;
import app.pump2.PumpApi;

import eq.d_2;

import jr.a_2;

/**
 * PumpCombinedStatusProvider takes API, LimaManager and selector, matching the order used by the
 * other stream factories.
 */
public final class EncoderFactory implements d_2<PumpCombinedStatusProvider> {
  private final a_2<PumpApi> firstProvider;

  private final a_2<LimaManager> secondProvider;

  private final a_2<PumpStreamSelector> thirdProvider;

  public EncoderFactory(a_2<PumpApi> firstProvider, a_2<LimaManager> secondProvider,
      a_2<PumpStreamSelector> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static EncoderFactory create(a_2<PumpApi> firstProvider,
      a_2<LimaManager> secondProvider, a_2<PumpStreamSelector> thirdProvider) {
    return new EncoderFactory(firstProvider, secondProvider, thirdProvider);
  }

  public static PumpCombinedStatusProvider newInstance(PumpApi firstDependency,
      LimaManager secondDependency, PumpStreamSelector thirdDependency) {
    return new PumpCombinedStatusProvider(firstDependency, secondDependency, thirdDependency);
  }

  @Override
  public PumpCombinedStatusProvider get() {
    // Every call asks all three providers in order and builds a new combined status provider;
    // nothing is cached.
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
