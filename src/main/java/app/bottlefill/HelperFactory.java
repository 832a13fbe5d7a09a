/*
 * Builds a PumpStateSource from one PumpApi handle. get() resolves the handle and passes the
 * result to provideInstance, which calls the constructor, so each call builds a new instance.
 */
package app.bottlefill;

import app.pump2.PumpApi;

import javax.inject.Provider;

public final class HelperFactory implements dagger.internal.Factory<PumpStateSource> {
  private final Provider<PumpApi> sourceProvider;

  public HelperFactory(Provider<PumpApi> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  public static HelperFactory create(Provider<PumpApi> sourceProvider) {
    return new HelperFactory(sourceProvider);
  }

  public static PumpStateSource provideInstance(PumpApi sourceProvider) {
    return new PumpStateSource(sourceProvider);
  }

  @Override
  public PumpStateSource get() {
    return provideInstance(sourceProvider.get());
  }
}
