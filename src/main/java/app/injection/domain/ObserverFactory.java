package app.injection.domain;

import app.injection2.LimaManager;
import app.pump2.PumpApi;

import eq.d_2;

import jr.a_2;

/**
 * PumpHistoryStreamFactory takes API, LimaManager and selector. Swapping the order would not
 * compile, since the three types differ.
 */
public final class ObserverFactory implements d_2<PumpHistoryStreamFactory> {
  private final a_2<PumpApi> firstProvider;

  private final a_2<LimaManager> secondProvider;

  private final a_2<PumpStreamSelector> thirdProvider;

  public ObserverFactory(a_2<PumpApi> firstProvider, a_2<LimaManager> secondProvider,
      a_2<PumpStreamSelector> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static ObserverFactory create(a_2<PumpApi> firstProvider,
      a_2<LimaManager> secondProvider, a_2<PumpStreamSelector> thirdProvider) {
    return new ObserverFactory(firstProvider, secondProvider, thirdProvider);
  }

  public static PumpHistoryStreamFactory newInstance(PumpApi firstDependency,
      LimaManager secondDependency, PumpStreamSelector thirdDependency) {
    return new PumpHistoryStreamFactory(firstDependency, secondDependency, thirdDependency);
  }

  @Override
  public PumpHistoryStreamFactory get() {
    // Providers resolve left to right on each call; if one throws, the ones after it are skipped.
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
