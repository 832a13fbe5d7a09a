package app.injection.domain;

import app.pump2.PumpApi;

import eq.d_2;

import jr.a_2;

/**
 * ObserveSessionNumber takes no LimaManager directly; it takes only the API and a stream selector.
 */
public final class RepositoryFactory implements d_2<ObserveSessionNumber> {
  private final a_2<PumpApi> firstProvider;

  private final a_2<PumpStreamSelector> secondProvider;

  public RepositoryFactory(a_2<PumpApi> firstProvider,
      a_2<PumpStreamSelector> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static RepositoryFactory create(a_2<PumpApi> firstProvider,
      a_2<PumpStreamSelector> secondProvider) {
    return new RepositoryFactory(firstProvider, secondProvider);
  }

  public static ObserveSessionNumber newInstance(PumpApi firstDependency,
      PumpStreamSelector secondDependency) {
    return new ObserveSessionNumber(firstDependency, secondDependency);
  }

  @Override
  public ObserveSessionNumber get() {
    // The API provider is asked first, so if it throws, the selector provider is never called.
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
