/*
 * Supplies a ReactiveLocalizationManager by handing a LocalizationLoader and a Language to
 * LocalizationModule.provideLocalization. The Language input is the type FormatterFactory
 * produces, so where both are wired, the starting language is resolved from preferences and locale
 * before this manager is built.
 */
package app.di;

import javax.inject.Provider;

import localization.Language;
import localization.LocalizationLoader;
import localization.ReactiveLocalizationManager;

public final class FormatSinkFactory implements dagger.internal.Factory<ReactiveLocalizationManager> {
  private final LocalizationModule module;

  private final Provider<LocalizationLoader> loaderProvider;

  private final Provider<Language> languageProvider;

  public FormatSinkFactory(LocalizationModule module, Provider<LocalizationLoader> loaderProvider,
      Provider<Language> languageProvider) {
    this.module = module;
    this.loaderProvider = loaderProvider;
    this.languageProvider = languageProvider;
  }

  public static FormatSinkFactory create(LocalizationModule module,
      Provider<LocalizationLoader> loaderProvider, Provider<Language> languageProvider) {
    return new FormatSinkFactory(module, loaderProvider, languageProvider);
  }

  public static ReactiveLocalizationManager provideInstance(LocalizationModule module,
      LocalizationLoader loaderProvider, Language languageProvider) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideLocalization(loaderProvider, languageProvider));
  }

  @Override
  public ReactiveLocalizationManager get() {
    // The loader handle is read before the language handle, following Java's left-to-right
    // argument evaluation, and both are read on every call.
    return provideInstance(module, loaderProvider.get(), languageProvider.get());
  }
}
