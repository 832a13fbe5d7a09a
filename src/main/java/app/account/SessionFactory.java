package app.account;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.settings.PumpPreferences;

/**
 * Builds a new MeltaVelProvider on every get(), taking the preferences from their provider at
 * that call rather than at construction.
 */
public final class SessionFactory implements Factory<MeltaVelProvider> {
   private final Provider<PumpPreferences> preferencesProvider;

   public SessionFactory(Provider<PumpPreferences> preferencesProvider) {
      this.preferencesProvider = preferencesProvider;
   }

   public static SessionFactory create(Provider<PumpPreferences> preferencesProvider) {
      return new SessionFactory(preferencesProvider);
   }

   public static MeltaVelProvider provide(PumpPreferences preferences) {
      return new MeltaVelProvider(preferences);
   }

   @Override
   public MeltaVelProvider get() {
      return provide(this.preferencesProvider.get());
   }
}
