/*
 * get() and the static provideInstance share one path into the module, and the returned Scheduler
 * is null-checked, so a null from provideIoScheduler raises a NullPointerException and is not
 * handed to subscribers.
 */
package app.di;

/**
 * Supplies the io.reactivex.Scheduler that ApplicationModule.provideIoScheduler returns. It takes no
 * handles, only the module.
 */
public final class SchedulerFactory implements dagger.internal.Factory<io.reactivex.Scheduler> {
  private final ApplicationModule module;

  public SchedulerFactory(ApplicationModule module) {
    this.module = module;
  }

  public static SchedulerFactory create(ApplicationModule module) {
    return new SchedulerFactory(module);
  }

  public static io.reactivex.Scheduler provideInstance(ApplicationModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideIoScheduler());
  }

  @Override
  public io.reactivex.Scheduler get() {
    return provideInstance(module);
  }
}
