package app.injection.domain;

import app.pump2.PumpApi;

import eq.d_2;

import jr.a_2;

/**
 * PumaSettingsProvider needs the API and a selector, but no LimaManager directly.
 */
public final class RendererFactory implements d_2<PumaSettingsProvider> {
  private final a_2<PumpApi> firstProvider;

  private final a_2<PumpStreamSelector> secondProvider;

  public RendererFactory(a_2<PumpApi> firstProvider,
      a_2<PumpStreamSelector> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static RendererFactory create(a_2<PumpApi> firstProvider,
      a_2<PumpStreamSelector> secondProvider) {
    return new RendererFactory(firstProvider, secondProvider);
  }

  public static PumaSettingsProvider newInstance(PumpApi firstDependency,
      PumpStreamSelector secondDependency) {
    return new PumaSettingsProvider(firstDependency, secondDependency);
  }

  @Override
  public PumaSettingsProvider get() {
    // The API provider is read before the selector provider, and a new PumaSettingsProvider is
    // returned each time.
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
