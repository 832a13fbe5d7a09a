package app.di;

import app.settings.PumpPreferences;
import jr.a_2;
import cydetia.SessionTimer;

/**
 * Supplies the SessionTimer from ApplicationModule.provideSyncScheduler, given an io.reactivex.y_2
 * and a PumpPreferences.
 */
public final class RepositoryFactory2 implements eq.d_2<SessionTimer> {
  private final ApplicationModule module;

  private final a_2<io.reactivex.y_2> schedulerProvider;

  private final a_2<PumpPreferences> dispatcherProvider;

  public RepositoryFactory2(ApplicationModule module,
      a_2<io.reactivex.y_2> schedulerProvider,
      a_2<PumpPreferences> dispatcherProvider) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static RepositoryFactory2 create(ApplicationModule module,
      a_2<io.reactivex.y_2> schedulerProvider,
      a_2<PumpPreferences> dispatcherProvider) {
    return new RepositoryFactory2(module, schedulerProvider, dispatcherProvider);
  }

  public static SessionTimer provideRepository(ApplicationModule instance, io.reactivex.y_2 scheduler,
      PumpPreferences dispatcher) {
    return eq.g_2.d(instance.provideSyncScheduler(scheduler, dispatcher));
  }

  @Override
  public SessionTimer get() {
    // Both providers are queried on each call, the y_2 first. No instance is kept between calls.
    return provideRepository(module, schedulerProvider.get(), dispatcherProvider.get());
  }
}
