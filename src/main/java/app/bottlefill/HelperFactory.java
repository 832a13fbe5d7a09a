package app.bottlefill;

import app.pump2.PumpApi;

import jr.a_2;

/**
 * Builds an app.bottlefill.PumpStateSource directly from a PumpApi, a new one per get(). It is a
 * different type from the app.injection2.PumpStateSource supplied by ConfigFactory.
 */
public final class HelperFactory implements eq.d_2<PumpStateSource> {
  private final a_2<PumpApi> sourceProvider;

  public HelperFactory(a_2<PumpApi> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  public static HelperFactory create(a_2<PumpApi> sourceProvider) {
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
