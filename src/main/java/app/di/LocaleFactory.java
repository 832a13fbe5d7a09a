/*
 * Supplies the Locale from AppModule2.provideLocale with no handle inputs; FormatterFactory takes
 * a Locale to resolve the starting language. A null from the module throws a NullPointerException.
 */
package app.di;

import java.util.Locale;

public final class LocaleFactory implements dagger.internal.Factory<Locale> {
  private final AppModule2 module;

  public LocaleFactory(AppModule2 module) {
    this.module = module;
  }

  public static LocaleFactory create(AppModule2 module) {
    return new LocaleFactory(module);
  }

  public static Locale provideInstance(AppModule2 module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideLocale());
  }

  @Override
  public Locale get() {
    return provideInstance(module);
  }
}
