package app.di;

/**
 * Supplies the io.reactivex.y_2 that ApplicationModule.provideIoScheduler returns. It takes no
 * handles, only the module.
 */
public final class SchedulerFactory implements dagger.internal.Factory<io.reactivex.y_2> {
  private final ApplicationModule module;

  public SchedulerFactory(ApplicationModule module) {
    this.module = module;
  }

  public static SchedulerFactory create(ApplicationModule module) {
    return new SchedulerFactory(module);
  }

  public static io.reactivex.y_2 provideInstance(ApplicationModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideIoScheduler());
  }

  @Override
  public io.reactivex.y_2 get() {
    return provideInstance(module);
  }
}
