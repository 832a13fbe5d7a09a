/*
 * Supplies the app.injection2 PumpStateSource, a different type from the app.bottlefill class of
 * the same simple name, by calling AnalyticsModule.provideEventTracker with no arguments and
 * null-checking the result.
 */
package app.di;

import app.injection2.PumpStateSource;

public final class ConfigFactory implements dagger.internal.Factory<PumpStateSource> {
  private final AnalyticsModule module;

  public ConfigFactory(AnalyticsModule module) {
    this.module = module;
  }

  public static ConfigFactory create(AnalyticsModule module) {
    return new ConfigFactory(module);
  }

  public static PumpStateSource provideInstance(AnalyticsModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideEventTracker());
  }

  @Override
  public PumpStateSource get() {
    return provideInstance(module);
  }
}
