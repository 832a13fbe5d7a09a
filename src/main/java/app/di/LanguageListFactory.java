/*
 * Supplies a List of strings from ScanModule.defaultNamePrefixes, using a ConfigReader read from
 * its handle on each get(). The list is null-checked but not copied here, so whatever mutability
 * the module gives it reaches the consumer.
 */
package app.di;

import app.config.ConfigReader;

import java.util.List;

import javax.inject.Provider;

public final class LanguageListFactory implements dagger.internal.Factory<List<String>> {
  private final ScanModule module;

  private final Provider<ConfigReader> sourceProvider;

  public LanguageListFactory(ScanModule module, Provider<ConfigReader> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static LanguageListFactory create(ScanModule module,
      Provider<ConfigReader> sourceProvider) {
    return new LanguageListFactory(module, sourceProvider);
  }

  public static List<String> provideInstance(ScanModule module, ConfigReader sourceProvider) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.defaultNamePrefixes(sourceProvider));
  }

  @Override
  public List<String> get() {
    return provideInstance(module, sourceProvider.get());
  }
}
