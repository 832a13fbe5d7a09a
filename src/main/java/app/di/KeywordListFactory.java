/*
 * Supplies a List of strings from ScanModule.getScanNamePrefixes, given a ConfigReader read from
 * its handle. LanguageListFactory has the same inputs but calls defaultNamePrefixes, so two lists
 * of the same type come from different module methods.
 */
package app.di;

import app.config.ConfigReader;

import java.util.List;

import javax.inject.Provider;

public final class KeywordListFactory implements dagger.internal.Factory<List<String>> {
  private final ScanModule module;

  private final Provider<ConfigReader> sourceProvider;

  public KeywordListFactory(ScanModule module, Provider<ConfigReader> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static KeywordListFactory create(ScanModule module,
      Provider<ConfigReader> sourceProvider) {
    return new KeywordListFactory(module, sourceProvider);
  }

  public static List<String> provideInstance(ScanModule module, ConfigReader sourceProvider) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.getScanNamePrefixes(sourceProvider));
  }

  @Override
  public List<String> get() {
    return provideInstance(module, sourceProvider.get());
  }
}
