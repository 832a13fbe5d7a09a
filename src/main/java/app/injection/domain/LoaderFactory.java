/*
 * Builds PumpConfigStreamFactory objects from the PumpApi, LimaManager and PumpStreamSelector
 * triple used across the stream factories in this package. Each get() resolves the three providers
 * in declaration order and constructs a fresh instance from them.
 */
package app.injection.domain;

import app.injection2.LimaManager;
import app.pump2.PumpApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoaderFactory implements Factory<PumpConfigStreamFactory> {
  private final Provider<PumpApi> firstProvider;

  private final Provider<LimaManager> secondProvider;

  private final Provider<PumpStreamSelector> thirdProvider;

  /**
   * Storing providers instead of resolved objects defers resolving the API, manager and selector
   * until get() is called.
   */
  public LoaderFactory(Provider<PumpApi> firstProvider, Provider<LimaManager> secondProvider,
      Provider<PumpStreamSelector> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static LoaderFactory create(Provider<PumpApi> firstProvider,
      Provider<LimaManager> secondProvider, Provider<PumpStreamSelector> thirdProvider) {
    return new LoaderFactory(firstProvider, secondProvider, thirdProvider);
  }

  /**
   * For callers that already hold all three dependencies.
   */
  public static PumpConfigStreamFactory newInstance(PumpApi firstDependency,
      LimaManager secondDependency, PumpStreamSelector thirdDependency) {
    return new PumpConfigStreamFactory(firstDependency, secondDependency, thirdDependency);
  }

  @Override
  public PumpConfigStreamFactory get() {
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
