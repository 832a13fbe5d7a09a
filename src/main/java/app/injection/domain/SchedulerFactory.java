package app.injection.domain;

import app.pump2.PumpApi;

import eq.d_2;

import jr.a_2;

/**
 * PumaStatusProvider needs the API and a selector, but no LimaManager directly.
 */
public final class SchedulerFactory implements d_2<PumaStatusProvider> {
  private final a_2<PumpApi> firstProvider;

  private final a_2<PumpStreamSelector> secondProvider;

  public SchedulerFactory(a_2<PumpApi> firstProvider,
      a_2<PumpStreamSelector> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static SchedulerFactory create(a_2<PumpApi> firstProvider,
      a_2<PumpStreamSelector> secondProvider) {
    return new SchedulerFactory(firstProvider, secondProvider);
  }

  public static PumaStatusProvider newInstance(PumpApi firstDependency,
      PumpStreamSelector secondDependency) {
    return new PumaStatusProvider(firstDependency, secondDependency);
  }

  @Override
  public PumaStatusProvider get() {
    // The API provider is read before the selector provider, and a new PumaStatusProvider is
    // returned each time.
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
