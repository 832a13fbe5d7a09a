/*
 * Supplies a CancellableTimer from ApplicationModule.provideAnalyticsTracker with no provider
 * inputs, and get simply forwards the stored module to the static provideService.
 */
package app.di;

import app.timing.CancellableTimer;

public final class ServiceFactory implements dagger.internal.Factory<CancellableTimer> {
  private final ApplicationModule module;

  public ServiceFactory(ApplicationModule module) {
    this.module = module;
  }

  public static ServiceFactory create(ApplicationModule module) {
    return new ServiceFactory(module);
  }

  /**
   * The CancellableTimer is whatever ApplicationModule.provideAnalyticsTracker returns, passed
   * through Preconditions.checkNotNullFromProvides. It takes no other inputs.
   */
  public static CancellableTimer provideService(ApplicationModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAnalyticsTracker());
  }

  @Override
  public CancellableTimer get() {
    // Runs the module method on every call, and this factory keeps no instance, so sharing depends
    // on the module or the binding's scope.
    return provideService(module);
  }
}
