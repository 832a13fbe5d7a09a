package app.di;

import app.config.ConfigReader;

import java.util.List;

import jr.a_2;

/**
 * Returns the List<String> from ScanModule.defaultNamePrefixes. KeywordListFactory has the same
 * result type and inputs and differs only in calling getScanNamePrefixes.
 */
public final class LanguageListFactory implements eq.d_2<List<String>> {
  private final ScanModule module;

  private final a_2<ConfigReader> sourceProvider;

  public LanguageListFactory(ScanModule module, a_2<ConfigReader> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static LanguageListFactory create(ScanModule module,
      a_2<ConfigReader> sourceProvider) {
    return new LanguageListFactory(module, sourceProvider);
  }

  public static List<String> provideInstance(ScanModule module, ConfigReader sourceProvider) {
    return eq.g_2.d(module.defaultNamePrefixes(sourceProvider));
  }

  @Override
  public List<String> get() {
    return provideInstance(module, sourceProvider.get());
  }
}
