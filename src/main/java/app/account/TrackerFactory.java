/*
 * Dagger factory that builds a PrivacyUrlProvider from a ConfigReader, resolving the reader
 * through its provider at every get() so each call returns a separately constructed object.
 */
package app.account;

import app.config.ConfigReader;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TrackerFactory implements Factory<PrivacyUrlProvider> {
   private final Provider<ConfigReader> configReaderProvider;

   public TrackerFactory(Provider<ConfigReader> configReaderProvider) {
      this.configReaderProvider = configReaderProvider;
   }

   public static TrackerFactory create(Provider<ConfigReader> configReaderProvider) {
      return new TrackerFactory(configReaderProvider);
   }

   /**
    * Usable directly when a ConfigReader is already at hand, bypassing the Provider.
    */
   public static PrivacyUrlProvider provide(ConfigReader configReader) {
      return new PrivacyUrlProvider(configReader);
   }

   @Override
   public PrivacyUrlProvider get() {
      return provide(this.configReaderProvider.get());
   }
}
