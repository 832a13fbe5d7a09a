/*
 * Produces a PreferenceSource by passing PumpPreferences to PreferencesModule.provideTimerStore.
 * get() resolves dataSourceProvider first, then the static provideRepository calls the module and
 * checks the result for null.
 */
package app.di;

import app.meltavel.PreferenceSource;
import app.settings.PumpPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DeviceRepositoryFactory implements Factory<PreferenceSource> {
   /**
    * Yields the PumpPreferences argument; AuthClientFactory2 and RefreshTokenClientFactory consume
    * the same type.
    */
   private final Provider<PumpPreferences> dataSourceProvider;
   private final PreferencesModule module;

   public DeviceRepositoryFactory(PreferencesModule module, Provider<PumpPreferences> dataSourceProvider) {
      this.module = module;
      this.dataSourceProvider = dataSourceProvider;
   }

   public static DeviceRepositoryFactory create(PreferencesModule module, Provider<PumpPreferences> dataSourceProvider) {
      return new DeviceRepositoryFactory(module, dataSourceProvider);
   }

   public static PreferenceSource provideRepository(PreferencesModule module, PumpPreferences preferences) {
      // Throws NullPointerException when the module returns null.
      return Preconditions.checkNotNullFromProvides(module.provideTimerStore(preferences));
   }

   @Override
   public PreferenceSource get() {
      return provideRepository(this.module, this.dataSourceProvider.get());
   }
}
