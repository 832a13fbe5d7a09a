/*
 * Builds PumpStatusStreamFactory objects from a PumpApi, a LimaManager and a PumpStreamSelector.
 * get() fetches all three from their providers on each call and hands them to the constructor in
 * that order, returning a new instance each time.
 */
package app.injection.domain;

import app.injection2.LimaManager;
import app.pump2.PumpApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExporterFactory implements Factory<PumpStatusStreamFactory> {
  private final Provider<PumpApi> firstProvider;

  private final Provider<LimaManager> secondProvider;

  private final Provider<PumpStreamSelector> thirdProvider;

  public ExporterFactory(Provider<PumpApi> firstProvider, Provider<LimaManager> secondProvider,
      Provider<PumpStreamSelector> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static ExporterFactory create(Provider<PumpApi> firstProvider,
      Provider<LimaManager> secondProvider, Provider<PumpStreamSelector> thirdProvider) {
    return new ExporterFactory(firstProvider, secondProvider, thirdProvider);
  }

  /**
   * Takes already resolved dependencies, for callers that build the stream factory without
   * providers.
   */
  public static PumpStatusStreamFactory newInstance(PumpApi firstDependency,
      LimaManager secondDependency, PumpStreamSelector thirdDependency) {
    return new PumpStatusStreamFactory(firstDependency, secondDependency, thirdDependency);
  }

  @Override
  public PumpStatusStreamFactory get() {
    // Each argument type is distinct, so the provider order only decides which provider is asked
    // first.
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
