/*
 * Builds an ObservePumpState from a PumpApi, a LimaManager and a PumpStreamSelector. It asks each
 * provider in that order on every get() call and passes the results to the constructor in the same
 * positions, so each call yields a separate object.
 */
package app.injection.domain;

import app.injection2.LimaManager;
import app.pump2.PumpApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ControllerFactory implements Factory<ObservePumpState> {
  private final Provider<PumpApi> firstProvider;

  private final Provider<LimaManager> secondProvider;

  private final Provider<PumpStreamSelector> thirdProvider;

  public ControllerFactory(Provider<PumpApi> firstProvider,
      Provider<LimaManager> secondProvider, Provider<PumpStreamSelector> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static ControllerFactory create(Provider<PumpApi> firstProvider,
      Provider<LimaManager> secondProvider, Provider<PumpStreamSelector> thirdProvider) {
    return new ControllerFactory(firstProvider, secondProvider, thirdProvider);
  }

  /**
   * Skips the providers for callers that already hold all three objects.
   */
  public static ObservePumpState newInstance(PumpApi firstDependency,
      LimaManager secondDependency, PumpStreamSelector thirdDependency) {
    return new ObservePumpState(firstDependency, secondDependency, thirdDependency);
  }

  @Override
  public ObservePumpState get() {
    // If an earlier provider throws, the later providers are not invoked and nothing is built.
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
