/*
 * Builds PumpSampleStreamFactory objects from a PumpApi, a LimaManager and a PumpStreamSelector.
 * get() asks each provider in that order and passes the three results to the constructor, so every
 * call returns a new instance while the factory itself keeps only the providers.
 */
package app.injection.domain;

import app.injection2.LimaManager;
import app.pump2.PumpApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapperFactory implements Factory<PumpSampleStreamFactory> {
  private final Provider<PumpApi> firstProvider;

  private final Provider<LimaManager> secondProvider;

  private final Provider<PumpStreamSelector> thirdProvider;

  public MapperFactory(Provider<PumpApi> firstProvider, Provider<LimaManager> secondProvider,
      Provider<PumpStreamSelector> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static MapperFactory create(Provider<PumpApi> firstProvider,
      Provider<LimaManager> secondProvider, Provider<PumpStreamSelector> thirdProvider) {
    return new MapperFactory(firstProvider, secondProvider, thirdProvider);
  }

  public static PumpSampleStreamFactory newInstance(PumpApi firstDependency,
      LimaManager secondDependency, PumpStreamSelector thirdDependency) {
    return new PumpSampleStreamFactory(firstDependency, secondDependency, thirdDependency);
  }

  @Override
  public PumpSampleStreamFactory get() {
    // An exception from any provider propagates out of get(), and the providers after it are not
    // called.
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
