/*
 * Dagger factory that builds a new MarkOnboardingDone around PumpPreferences, fetching the
 * preferences from their provider on each get().
 */
package app.viewmodel2;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.settings.PumpPreferences;

public final class HistoryItemFactory implements Factory<MarkOnboardingDone> {
   private final Provider<PumpPreferences> preferencesProvider;

   public HistoryItemFactory(Provider<PumpPreferences> preferencesProvider) {
      this.preferencesProvider = preferencesProvider;
   }

   public static HistoryItemFactory create(Provider<PumpPreferences> preferencesProvider) {
      return new HistoryItemFactory(preferencesProvider);
   }

   /**
    * Offers a static path for callers that already hold the preferences, constructing a fresh
    * instance each time.
    */
   public static MarkOnboardingDone provide(PumpPreferences preferences) {
      return new MarkOnboardingDone(preferences);
   }

   @Override
   public MarkOnboardingDone get() {
      return provide(this.preferencesProvider.get());
   }
}
