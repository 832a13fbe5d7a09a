/*
 * Builds a PumaStatusProvider from a PumpApi and a PumpStreamSelector, resolving both providers on
 * each get() call and passing them to a new instance in that order.
 */
package app.injection.domain;

import app.pump2.PumpApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SchedulerFactory implements Factory<PumaStatusProvider> {
  private final Provider<PumpApi> firstProvider;

  private final Provider<PumpStreamSelector> secondProvider;

  public SchedulerFactory(Provider<PumpApi> firstProvider,
      Provider<PumpStreamSelector> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static SchedulerFactory create(Provider<PumpApi> firstProvider,
      Provider<PumpStreamSelector> secondProvider) {
    return new SchedulerFactory(firstProvider, secondProvider);
  }

  /**
   * Takes the same dependency pair as the settings and session-number factories; callers holding
   * both objects can build one here directly.
   */
  public static PumaStatusProvider newInstance(PumpApi firstDependency,
      PumpStreamSelector secondDependency) {
    return new PumaStatusProvider(firstDependency, secondDependency);
  }

  @Override
  public PumaStatusProvider get() {
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
