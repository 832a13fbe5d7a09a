package app.injection.domain;

import app.injection2.LimaManager;
import app.pump2.PumpApi;

import eq.d_2;

import jr.a_2;

/**
 * PumpStreamSelector is an input to many factories here. Each get() makes a new one; this factory
 * never reuses a selector.
 */
public final class ServiceFactory implements d_2<PumpStreamSelector> {
  private final a_2<PumpApi> firstProvider;

  private final a_2<LimaManager> secondProvider;

  public ServiceFactory(a_2<PumpApi> firstProvider, a_2<LimaManager> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static ServiceFactory create(a_2<PumpApi> firstProvider,
      a_2<LimaManager> secondProvider) {
    return new ServiceFactory(firstProvider, secondProvider);
  }

  public static PumpStreamSelector newInstance(PumpApi firstDependency,
      LimaManager secondDependency) {
    return new PumpStreamSelector(firstDependency, secondDependency);
  }

  @Override
  public PumpStreamSelector get() {
    // The API provider is read before the LimaManager provider.
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
