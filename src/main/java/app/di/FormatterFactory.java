package app.di;

import app.settings.PumpPreferences;

import java.util.Locale;

import jr.a_2;

import localization.Language;

/**
 * Supplies the starting Language from LocalizationModule.resolveInitialLanguage, using
 * PumpPreferences and a Locale read from handles on each get(). FormatSinkFactory takes a Language
 * of this type.
 */
public final class FormatterFactory implements eq.d_2<Language> {
  private final LocalizationModule module;

  private final a_2<PumpPreferences> preferencesProvider;

  private final a_2<Locale> localeProvider;

  public FormatterFactory(LocalizationModule module, a_2<PumpPreferences> preferencesProvider,
      a_2<Locale> localeProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.localeProvider = localeProvider;
  }

  public static FormatterFactory create(LocalizationModule module,
      a_2<PumpPreferences> preferencesProvider, a_2<Locale> localeProvider) {
    return new FormatterFactory(module, preferencesProvider, localeProvider);
  }

  public static Language provideInstance(LocalizationModule module, PumpPreferences preferencesProvider,
      Locale localeProvider) {
    return eq.g_2.d(module.resolveInitialLanguage(preferencesProvider, localeProvider));
  }

  @Override
  public Language get() {
    return provideInstance(module, preferencesProvider.get(), localeProvider.get());
  }
}
