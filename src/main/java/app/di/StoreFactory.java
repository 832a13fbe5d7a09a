/*
 * Supplies a PreferenceSource built from PumpPreferences by PreferencesModule.provideUserStore.
 */
package app.di;

import app.meltavel.PreferenceSource;
import app.settings.PumpPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreFactory implements Factory<PreferenceSource> {
  private final PreferencesModule module;

  /**
   * Resolved on each get and handed straight to the module.
   */
  private final Provider<PumpPreferences> providerProvider;

  public StoreFactory(PreferencesModule module, Provider<PumpPreferences> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static StoreFactory create(PreferencesModule module,
      Provider<PumpPreferences> providerProvider) {
    return new StoreFactory(module, providerProvider);
  }

  public static PreferenceSource provideStore(PreferencesModule instance, PumpPreferences param) {
    // The call to provideUserStore is all that sets this factory apart from the other
    // PreferenceSource factories. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideUserStore(param));
  }

  @Override
  public PreferenceSource get() {
    return provideStore(module, providerProvider.get());
  }
}
