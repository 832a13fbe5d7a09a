/*
 * Supplies an app.injection2 PumpDataRepository from AnalyticsModule.provideCrashReporter;
 * AnalyticsModule also backs ClientFactory and ConfigFactory. A null result throws a
 * NullPointerException and is not returned.
 */
package app.di;

import app.injection2.PumpDataRepository;

public final class SettingsFactory implements dagger.internal.Factory<PumpDataRepository> {
  private final AnalyticsModule module;

  public SettingsFactory(AnalyticsModule module) {
    this.module = module;
  }

  public static SettingsFactory create(AnalyticsModule module) {
    return new SettingsFactory(module);
  }

  public static PumpDataRepository provideInstance(AnalyticsModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCrashReporter());
  }

  @Override
  public PumpDataRepository get() {
    return provideInstance(module);
  }
}
