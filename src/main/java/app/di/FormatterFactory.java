/*
 * Supplies the starting Language by passing PumpPreferences and a Locale to
 * LocalizationModule.resolveInitialLanguage. Both inputs come from handles read on each get(), and
 * LocaleFactory supplies the Locale type. FormatSinkFactory takes the Language this returns.
 */
package app.di;

import app.settings.PumpPreferences;

import java.util.Locale;

import javax.inject.Provider;

import localization.Language;

public final class FormatterFactory implements dagger.internal.Factory<Language> {
  private final LocalizationModule module;

  private final Provider<PumpPreferences> preferencesProvider;

  private final Provider<Locale> localeProvider;

  public FormatterFactory(LocalizationModule module, Provider<PumpPreferences> preferencesProvider,
      Provider<Locale> localeProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.localeProvider = localeProvider;
  }

  public static FormatterFactory create(LocalizationModule module,
      Provider<PumpPreferences> preferencesProvider, Provider<Locale> localeProvider) {
    return new FormatterFactory(module, preferencesProvider, localeProvider);
  }

  public static Language provideInstance(LocalizationModule module, PumpPreferences preferencesProvider,
      Locale localeProvider) {
    // checkNotNullFromProvides turns a null language from the module into a NullPointerException,
    // so consumers get a non-null value.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.resolveInitialLanguage(preferencesProvider, localeProvider));
  }

  @Override
  public Language get() {
    return provideInstance(module, preferencesProvider.get(), localeProvider.get());
  }
}
