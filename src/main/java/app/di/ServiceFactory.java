package app.di;

import app.timing.CancellableTimer;

public final class ServiceFactory implements eq.d_2<CancellableTimer> {
  private final ApplicationModule module;

  public ServiceFactory(ApplicationModule module) {
    this.module = module;
  }

  public static ServiceFactory create(ApplicationModule module) {
    return new ServiceFactory(module);
  }

  /**
   * The CancellableTimer is whatever ApplicationModule.provideAnalyticsTracker returns, passed
   * through eq.g_2.d. It takes no other inputs.
   */
  public static CancellableTimer provideService(ApplicationModule instance) {
    return eq.g_2.d(instance.provideAnalyticsTracker());
  }

  @Override
  public CancellableTimer get() {
    return provideService(module);
  }
}
