/*
 * Supplies an android.os.Handler from AppModule2.provideMainHandler, with no input but the module,
 * and null-checks the result. LooperFactory and LocaleFactory use the same module class.
 */
package app.di;

import android.os.Handler;

public final class HandlerFactory implements dagger.internal.Factory<Handler> {
  private final AppModule2 module;

  public HandlerFactory(AppModule2 module) {
    this.module = module;
  }

  public static HandlerFactory create(AppModule2 module) {
    return new HandlerFactory(module);
  }

  public static Handler provideInstance(AppModule2 module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideMainHandler());
  }

  @Override
  public Handler get() {
    return provideInstance(module);
  }
}
