/*
 * Builds an ObservePumpStatus from a PumpApi, a LimaManager and a PumpStreamSelector. It asks each
 * provider in turn whenever get() is called and passes the results to the constructor in matching
 * positions, so each call returns a new object.
 */
package app.injection.domain;

import app.injection2.LimaManager;
import app.pump2.PumpApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProcessorFactory implements Factory<ObservePumpStatus> {
  private final Provider<PumpApi> firstProvider;

  private final Provider<LimaManager> secondProvider;

  private final Provider<PumpStreamSelector> thirdProvider;

  public ProcessorFactory(Provider<PumpApi> firstProvider,
      Provider<LimaManager> secondProvider, Provider<PumpStreamSelector> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static ProcessorFactory create(Provider<PumpApi> firstProvider,
      Provider<LimaManager> secondProvider, Provider<PumpStreamSelector> thirdProvider) {
    return new ProcessorFactory(firstProvider, secondProvider, thirdProvider);
  }

  public static ObservePumpStatus newInstance(PumpApi firstDependency,
      LimaManager secondDependency, PumpStreamSelector thirdDependency) {
    return new ObservePumpStatus(firstDependency, secondDependency, thirdDependency);
  }

  @Override
  public ObservePumpStatus get() {
    // The PumpApi provider runs first; if it throws, the manager and selector providers are
    // skipped.
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
