/*
 * Supplies the Locale returned by AppModule2.provideDefaultLocale.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Locale;

public final class LocaleFactory2 implements Factory<Locale> {
  private final AppModule2 module;

  public LocaleFactory2(AppModule2 module) {
    this.module = module;
  }

  public static LocaleFactory2 create(AppModule2 module) {
    return new LocaleFactory2(module);
  }

  public static Locale provideLocale(AppModule2 instance) {
    // A null Locale throws NullPointerException. Nothing is cached, so each get asks the module
    // again.
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultLocale());
  }

  @Override
  public Locale get() {
    return provideLocale(module);
  }
}
