/*
 * Builds a PumaSettingsProvider from a PumpApi and a PumpStreamSelector, resolving both providers
 * on every get() call and returning a new object each time.
 */
package app.injection.domain;

import app.pump2.PumpApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RendererFactory implements Factory<PumaSettingsProvider> {
  private final Provider<PumpApi> firstProvider;

  private final Provider<PumpStreamSelector> secondProvider;

  public RendererFactory(Provider<PumpApi> firstProvider,
      Provider<PumpStreamSelector> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static RendererFactory create(Provider<PumpApi> firstProvider,
      Provider<PumpStreamSelector> secondProvider) {
    return new RendererFactory(firstProvider, secondProvider);
  }

  /**
   * Takes no LimaManager; the two dependencies go to the constructor in API-then-selector order,
   * for callers that already hold both.
   */
  public static PumaSettingsProvider newInstance(PumpApi firstDependency,
      PumpStreamSelector secondDependency) {
    return new PumaSettingsProvider(firstDependency, secondDependency);
  }

  @Override
  public PumaSettingsProvider get() {
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
