/*
 * Builds an ObservePumpSessions from a PumpApi, a LimaManager and a PumpStreamSelector. get()
 * resolves the three providers left to right and passes the results positionally, returning a new
 * object on each call. The selector is a type that ServiceFactory builds from the same PumpApi and
 * LimaManager types.
 */
package app.injection.domain;

import app.injection2.LimaManager;
import app.pump2.PumpApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigurationFactory implements Factory<ObservePumpSessions> {
  private final Provider<PumpApi> firstProvider;

  private final Provider<LimaManager> secondProvider;

  private final Provider<PumpStreamSelector> thirdProvider;

  public ConfigurationFactory(Provider<PumpApi> firstProvider,
      Provider<LimaManager> secondProvider, Provider<PumpStreamSelector> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static ConfigurationFactory create(Provider<PumpApi> firstProvider,
      Provider<LimaManager> secondProvider, Provider<PumpStreamSelector> thirdProvider) {
    return new ConfigurationFactory(firstProvider, secondProvider, thirdProvider);
  }

  /**
   * Callers holding all three objects can build one here without providers.
   */
  public static ObservePumpSessions newInstance(PumpApi firstDependency,
      LimaManager secondDependency, PumpStreamSelector thirdDependency) {
    return new ObservePumpSessions(firstDependency, secondDependency, thirdDependency);
  }

  @Override
  public ObservePumpSessions get() {
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
