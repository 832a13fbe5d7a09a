package app.di;

import app.config.ConfigReader;

import java.util.List;

import jr.a_2;

/**
 * List<String> from ScanModule.getScanNamePrefixes. LanguageListFactory returns the same type from
 * the same inputs via defaultNamePrefixes, so mixing the two up still compiles.
 */
public final class KeywordListFactory implements eq.d_2<List<String>> {
  private final ScanModule module;

  private final a_2<ConfigReader> sourceProvider;

  public KeywordListFactory(ScanModule module, a_2<ConfigReader> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static KeywordListFactory create(ScanModule module,
      a_2<ConfigReader> sourceProvider) {
    return new KeywordListFactory(module, sourceProvider);
  }

  public static List<String> provideInstance(ScanModule module, ConfigReader sourceProvider) {
    return eq.g_2.d(module.getScanNamePrefixes(sourceProvider));
  }

  @Override
  public List<String> get() {
    return provideInstance(module, sourceProvider.get());
  }
}
