/*
 * Builds an ObserveSessionNumber from a PumpApi and a PumpStreamSelector, fetched from their
 * providers whenever get() runs, so each call produces a separate object.
 */
package app.injection.domain;

import app.pump2.PumpApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory<ObserveSessionNumber> {
  private final Provider<PumpApi> firstProvider;

  private final Provider<PumpStreamSelector> secondProvider;

  /**
   * Only stores the providers, so resolution waits for get(). Because the two types differ, a
   * swapped argument fails to compile.
   */
  public RepositoryFactory(Provider<PumpApi> firstProvider,
      Provider<PumpStreamSelector> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static RepositoryFactory create(Provider<PumpApi> firstProvider,
      Provider<PumpStreamSelector> secondProvider) {
    return new RepositoryFactory(firstProvider, secondProvider);
  }

  public static ObserveSessionNumber newInstance(PumpApi firstDependency,
      PumpStreamSelector secondDependency) {
    return new ObserveSessionNumber(firstDependency, secondDependency);
  }

  @Override
  public ObserveSessionNumber get() {
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
