package app.di;

import jr.a_2;

import localization.Language;
import localization.LocalizationLoader;
import localization.ReactiveLocalizationManager;

/**
 * Builds ReactiveLocalizationManager from a LocalizationLoader and a Language via
 * LocalizationModule.provideLocalization. The Language is read from its handle on every get(),
 * after the loader.
 */
public final class FormatSinkFactory implements eq.d_2<ReactiveLocalizationManager> {
  private final LocalizationModule module;

  private final a_2<LocalizationLoader> loaderProvider;

  private final a_2<Language> languageProvider;

  public FormatSinkFactory(LocalizationModule module, a_2<LocalizationLoader> loaderProvider,
      a_2<Language> languageProvider) {
    this.module = module;
    this.loaderProvider = loaderProvider;
    this.languageProvider = languageProvider;
  }

  public static FormatSinkFactory create(LocalizationModule module,
      a_2<LocalizationLoader> loaderProvider, a_2<Language> languageProvider) {
    return new FormatSinkFactory(module, loaderProvider, languageProvider);
  }

  public static ReactiveLocalizationManager provideInstance(LocalizationModule module,
      LocalizationLoader loaderProvider, Language languageProvider) {
    return eq.g_2.d(module.provideLocalization(loaderProvider, languageProvider));
  }

  @Override
  public ReactiveLocalizationManager get() {
    return provideInstance(module, loaderProvider.get(), languageProvider.get());
  }
}
