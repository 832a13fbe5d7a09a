package app.di;

import com.google.gson.Gson;

public final class GsonFactory2 implements dagger.internal.Factory<Gson> {
  private final AppModule2 module;

  public GsonFactory2(AppModule2 module) {
    this.module = module;
  }

  public static GsonFactory2 create(AppModule2 module) {
    return new GsonFactory2(module);
  }

  /**
   * Delegates to AppModule2.provideGson and passes the result through Preconditions.checkNotNullFromProvides. It takes no other
   * inputs.
   */
  public static Gson provideGson(AppModule2 instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideGson());
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }
}
