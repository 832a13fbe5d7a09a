/*
 * Dagger factory that wraps PumpPreferences in a new StrideNameMapper, fetching the preferences
 * from their provider on each get() rather than once at construction.
 */
package app.account;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.settings.PumpPreferences;

public final class SummaryFactory implements Factory<StrideNameMapper> {
   private final Provider<PumpPreferences> preferencesProvider;

   public SummaryFactory(Provider<PumpPreferences> preferencesProvider) {
      this.preferencesProvider = preferencesProvider;
   }

   public static SummaryFactory create(Provider<PumpPreferences> preferencesProvider) {
      return new SummaryFactory(preferencesProvider);
   }

   public static StrideNameMapper provide(PumpPreferences preferences) {
      return new StrideNameMapper(preferences);
   }

   @Override
   public StrideNameMapper get() {
      // Nothing is cached here, so two get() calls yield two mappers even when the preferences
      // instance is shared.
      return provide(this.preferencesProvider.get());
   }
}
