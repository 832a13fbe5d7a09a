package app.di;

public final class BaseUrlFactory2 implements dagger.internal.Factory<String> {
  private final AppModule2 module;

  public BaseUrlFactory2(AppModule2 module) {
    this.module = module;
  }

  public static BaseUrlFactory2 create(AppModule2 module) {
    return new BaseUrlFactory2(module);
  }

  /**
   * Returns the String from AppModule2.provideAppVersion, passed through Preconditions.checkNotNullFromProvides. There are no
   * provider inputs.
   */
  public static String provideBaseUrl(AppModule2 instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAppVersion());
  }

  @Override
  public String get() {
    return provideBaseUrl(module);
  }
}
