/*
 * Builds PumpCombinedStatusProvider objects, each from a PumpApi, a LimaManager and a
 * PumpStreamSelector taken from providers when get() is called. Nothing is cached in the factory,
 * so two get() calls return two distinct objects even if the providers hand back the same
 * dependencies.
 */
package app.injection.domain;

import app.injection2.LimaManager;
import app.pump2.PumpApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EncoderFactory implements Factory<PumpCombinedStatusProvider> {
  private final Provider<PumpApi> firstProvider;

  private final Provider<LimaManager> secondProvider;

  private final Provider<PumpStreamSelector> thirdProvider;

  public EncoderFactory(Provider<PumpApi> firstProvider, Provider<LimaManager> secondProvider,
      Provider<PumpStreamSelector> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static EncoderFactory create(Provider<PumpApi> firstProvider,
      Provider<LimaManager> secondProvider, Provider<PumpStreamSelector> thirdProvider) {
    return new EncoderFactory(firstProvider, secondProvider, thirdProvider);
  }

  public static PumpCombinedStatusProvider newInstance(PumpApi firstDependency,
      LimaManager secondDependency, PumpStreamSelector thirdDependency) {
    return new PumpCombinedStatusProvider(firstDependency, secondDependency, thirdDependency);
  }

  @Override
  public PumpCombinedStatusProvider get() {
    // Arguments are evaluated left to right, so the PumpApi provider runs first, and an exception
    // from it skips the other two.
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
