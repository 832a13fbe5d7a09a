/*
 * Supplies an android.os.Looper from AppModule2.provideMainLooper, the module class HandlerFactory
 * also uses. The result is checked for null, and nothing is resolved through handles.
 */
package app.di;

import android.os.Looper;

public final class LooperFactory implements dagger.internal.Factory<Looper> {
  private final AppModule2 module;

  public LooperFactory(AppModule2 module) {
    this.module = module;
  }

  public static LooperFactory create(AppModule2 module) {
    return new LooperFactory(module);
  }

  public static Looper provideInstance(AppModule2 module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideMainLooper());
  }

  @Override
  public Looper get() {
    return provideInstance(module);
  }
}
