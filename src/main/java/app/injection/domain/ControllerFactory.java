package app.injection.domain;

import app.injection2.LimaManager;
import app.pump2.PumpApi;

import eq.d_2;

import jr.a_2;

/**
 * Takes the same three dependencies in the same order as the session and status factories; only
 * the built type differs.
 */
public final class ControllerFactory implements d_2<ObservePumpState> {
  private final a_2<PumpApi> firstProvider;

  private final a_2<LimaManager> secondProvider;

  private final a_2<PumpStreamSelector> thirdProvider;

  public ControllerFactory(a_2<PumpApi> firstProvider,
      a_2<LimaManager> secondProvider, a_2<PumpStreamSelector> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static ControllerFactory create(a_2<PumpApi> firstProvider,
      a_2<LimaManager> secondProvider, a_2<PumpStreamSelector> thirdProvider) {
    return new ControllerFactory(firstProvider, secondProvider, thirdProvider);
  }

  public static ObservePumpState newInstance(PumpApi firstDependency,
      LimaManager secondDependency, PumpStreamSelector thirdDependency) {
    return new ObservePumpState(firstDependency, secondDependency, thirdDependency);
  }

  @Override
  public ObservePumpState get() {
    // If a provider throws, construction stops before later providers are asked, and no
    // ObservePumpState is returned.
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
