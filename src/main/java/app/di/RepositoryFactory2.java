/*
 * Returns to the graph the SessionTimer that ApplicationModule.provideSyncScheduler builds from an
 * RxJava Scheduler and a PumpPreferences. The constructor and create only store the module and the
 * providers. get resolves both inputs and calls the static provideRepository, where the module
 * call and Preconditions.checkNotNullFromProvides happen.
 */
package app.di;

import app.settings.PumpPreferences;
import javax.inject.Provider;
import cydetia.SessionTimer;

/**
 * Supplies the SessionTimer from ApplicationModule.provideSyncScheduler, given an io.reactivex.Scheduler
 * and a PumpPreferences.
 */
public final class RepositoryFactory2 implements dagger.internal.Factory<SessionTimer> {
  private final ApplicationModule module;

  /**
   * Resolved on every get call, and the binding behind it, not this factory, decides which
   * Scheduler it yields.
   */
  private final Provider<io.reactivex.Scheduler> schedulerProvider;

  private final Provider<PumpPreferences> dispatcherProvider;

  public RepositoryFactory2(ApplicationModule module,
      Provider<io.reactivex.Scheduler> schedulerProvider,
      Provider<PumpPreferences> dispatcherProvider) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static RepositoryFactory2 create(ApplicationModule module,
      Provider<io.reactivex.Scheduler> schedulerProvider,
      Provider<PumpPreferences> dispatcherProvider) {
    return new RepositoryFactory2(module, schedulerProvider, dispatcherProvider);
  }

  public static SessionTimer provideRepository(ApplicationModule instance, io.reactivex.Scheduler scheduler,
      PumpPreferences dispatcher) {
    // A null SessionTimer from the module ends in a NullPointerException here rather than being
    // injected.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSyncScheduler(scheduler, dispatcher));
  }

  @Override
  public SessionTimer get() {
    // Both providers are queried on each call, the Scheduler first. No instance is kept between calls.
    return provideRepository(module, schedulerProvider.get(), dispatcherProvider.get());
  }
}
