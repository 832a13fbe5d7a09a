/*
 * Supplies a PreferenceSource from PumpPreferences via PreferencesModule.provideSettingsStore,
 * fetching the preferences on each get.
 */
package app.di;

import app.meltavel.PreferenceSource;
import app.settings.PumpPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory<PreferenceSource> {
  private final PreferencesModule module;

  /**
   * This input is shared with the other PreferenceSource factories; only the module method
   * differs.
   */
  private final Provider<PumpPreferences> providerProvider;

  public RepositoryFactory(PreferencesModule module,
      Provider<PumpPreferences> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static RepositoryFactory create(PreferencesModule module,
      Provider<PumpPreferences> providerProvider) {
    return new RepositoryFactory(module, providerProvider);
  }

  public static PreferenceSource provideRepository(PreferencesModule instance,
      PumpPreferences param) {
    // A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSettingsStore(param));
  }

  @Override
  public PreferenceSource get() {
    // The module is invoked again on each call.
    return provideRepository(module, providerProvider.get());
  }
}
