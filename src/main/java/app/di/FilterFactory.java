/*
 * Binds the AnalyticsTracker type to whatever AppModule2.provideFigmaAnalytics returns for a
 * FirebaseAnalyticsTracker, so injection sites asking for AnalyticsTracker go through this module
 * method.
 */
package app.di;

import analytics.tracking.AnalyticsTracker;
import analytics.tracking.FirebaseAnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FilterFactory implements Factory<AnalyticsTracker> {
  private final AppModule2 module;

  /**
   * Supplies the FirebaseAnalyticsTracker argument and is queried anew on each get.
   */
  private final Provider<FirebaseAnalyticsTracker> providerProvider;

  public FilterFactory(AppModule2 module,
      Provider<FirebaseAnalyticsTracker> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static FilterFactory create(AppModule2 module,
      Provider<FirebaseAnalyticsTracker> providerProvider) {
    return new FilterFactory(module, providerProvider);
  }

  public static AnalyticsTracker provideFilter(AppModule2 instance,
      FirebaseAnalyticsTracker param) {
    // A null from provideFigmaAnalytics throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFigmaAnalytics(param));
  }

  @Override
  public AnalyticsTracker get() {
    return provideFilter(module, providerProvider.get());
  }
}
