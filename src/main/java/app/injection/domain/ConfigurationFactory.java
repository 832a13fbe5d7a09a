package app.injection.domain;

import app.injection2.LimaManager;
import app.pump2.PumpApi;

import eq.d_2;

import jr.a_2;

/**
 * ObservePumpSessions takes the API, LimaManager and a PumpStreamSelector, the type ServiceFactory
 * builds from those same two types.
 */
public final class ConfigurationFactory implements d_2<ObservePumpSessions> {
  private final a_2<PumpApi> firstProvider;

  private final a_2<LimaManager> secondProvider;

  private final a_2<PumpStreamSelector> thirdProvider;

  public ConfigurationFactory(a_2<PumpApi> firstProvider,
      a_2<LimaManager> secondProvider, a_2<PumpStreamSelector> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static ConfigurationFactory create(a_2<PumpApi> firstProvider,
      a_2<LimaManager> secondProvider, a_2<PumpStreamSelector> thirdProvider) {
    return new ConfigurationFactory(firstProvider, secondProvider, thirdProvider);
  }

  public static ObservePumpSessions newInstance(PumpApi firstDependency,
      LimaManager secondDependency, PumpStreamSelector thirdDependency) {
    return new ObservePumpSessions(firstDependency, secondDependency, thirdDependency);
  }

  @Override
  public ObservePumpSessions get() {
    // All three providers are asked in argument order on each call, and a new ObservePumpSessions
    // is returned.
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
