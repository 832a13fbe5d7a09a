/*
 * Maps a PumpAnalytics into the Analytics type via AppModule2.provideAnalytics.
 */
package app.di;

import analytics.Analytics;
import pumpanalytics.PumpAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResultFactory implements Factory<Analytics> {
  private final AppModule2 module;

  /**
   * Asked for a PumpAnalytics on each get.
   */
  private final Provider<PumpAnalytics> providerProvider;

  public ResultFactory(AppModule2 module, Provider<PumpAnalytics> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static ResultFactory create(AppModule2 module,
      Provider<PumpAnalytics> providerProvider) {
    return new ResultFactory(module, providerProvider);
  }

  public static Analytics provideResult(AppModule2 instance, PumpAnalytics param) {
    // A null from provideAnalytics throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalytics(param));
  }

  @Override
  public Analytics get() {
    // The module is invoked anew on every call.
    return provideResult(module, providerProvider.get());
  }
}
