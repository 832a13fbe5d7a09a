/*
 * Builds PumpHistoryStreamFactory objects from a PumpApi, a LimaManager and a PumpStreamSelector.
 * get() resolves the three providers left to right on every call and passes the results
 * positionally to a new instance, holding no state besides the providers.
 */
package app.injection.domain;

import app.injection2.LimaManager;
import app.pump2.PumpApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ObserverFactory implements Factory<PumpHistoryStreamFactory> {
  private final Provider<PumpApi> firstProvider;

  private final Provider<LimaManager> secondProvider;

  private final Provider<PumpStreamSelector> thirdProvider;

  public ObserverFactory(Provider<PumpApi> firstProvider, Provider<LimaManager> secondProvider,
      Provider<PumpStreamSelector> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static ObserverFactory create(Provider<PumpApi> firstProvider,
      Provider<LimaManager> secondProvider, Provider<PumpStreamSelector> thirdProvider) {
    return new ObserverFactory(firstProvider, secondProvider, thirdProvider);
  }

  /**
   * Skips the providers; the caller supplies the three objects in the constructor's order of API,
   * manager and selector.
   */
  public static PumpHistoryStreamFactory newInstance(PumpApi firstDependency,
      LimaManager secondDependency, PumpStreamSelector thirdDependency) {
    return new PumpHistoryStreamFactory(firstDependency, secondDependency, thirdDependency);
  }

  @Override
  public PumpHistoryStreamFactory get() {
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
