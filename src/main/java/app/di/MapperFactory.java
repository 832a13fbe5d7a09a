/*
 * Supplies a PreferenceSource by passing PumpPreferences, fetched on each get, to
 * PreferencesModule.provideLogStore.
 */
package app.di;

import app.meltavel.PreferenceSource;
import app.settings.PumpPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapperFactory implements Factory<PreferenceSource> {
  private final PreferencesModule module;

  /**
   * Asked for PumpPreferences on each get, and the factory keeps no copy.
   */
  private final Provider<PumpPreferences> providerProvider;

  public MapperFactory(PreferencesModule module, Provider<PumpPreferences> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static MapperFactory create(PreferencesModule module,
      Provider<PumpPreferences> providerProvider) {
    return new MapperFactory(module, providerProvider);
  }

  public static PreferenceSource provideMapper(PreferencesModule instance, PumpPreferences param) {
    // provideLogStore is the module method that sets this factory apart from the other
    // PreferenceSource factories. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLogStore(param));
  }

  @Override
  public PreferenceSource get() {
    return provideMapper(module, providerProvider.get());
  }
}
