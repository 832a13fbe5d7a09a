/*
 * Builds the PumpStreamSelector that many other factories in this package take as a dependency. It
 * constructs the selector from a PumpApi and a LimaManager, both resolved on each get() call.
 */
package app.injection.domain;

import app.injection2.LimaManager;
import app.pump2.PumpApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceFactory implements Factory<PumpStreamSelector> {
  private final Provider<PumpApi> firstProvider;

  private final Provider<LimaManager> secondProvider;

  public ServiceFactory(Provider<PumpApi> firstProvider, Provider<LimaManager> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static ServiceFactory create(Provider<PumpApi> firstProvider,
      Provider<LimaManager> secondProvider) {
    return new ServiceFactory(firstProvider, secondProvider);
  }

  public static PumpStreamSelector newInstance(PumpApi firstDependency,
      LimaManager secondDependency) {
    return new PumpStreamSelector(firstDependency, secondDependency);
  }

  @Override
  public PumpStreamSelector get() {
    // Each get() yields a new selector, built from whatever the two providers return at that
    // moment.
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
