/*
 * Dagger factory that builds a TermsOfUseUrlProvider from a ConfigReader; provide() always
 * constructs with new, so every get() returns a separate instance.
 */
package app.account;

import app.config.ConfigReader;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConfigFactory implements Factory<TermsOfUseUrlProvider> {
   private final Provider<ConfigReader> configReaderProvider;

   public ConfigFactory(Provider<ConfigReader> configReaderProvider) {
      this.configReaderProvider = configReaderProvider;
   }

   public static ConfigFactory create(Provider<ConfigReader> configReaderProvider) {
      return new ConfigFactory(configReaderProvider);
   }

   public static TermsOfUseUrlProvider provide(ConfigReader configReader) {
      return new TermsOfUseUrlProvider(configReader);
   }

   @Override
   public TermsOfUseUrlProvider get() {
      // The reader is fetched here rather than in the constructor, so the injected provider's own
      // scoping decides whether readers are shared.
      return provide(this.configReaderProvider.get());
   }
}
