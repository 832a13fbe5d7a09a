/*
 * Produces a PreferenceStore from a PreferenceStoreFactory through
 * PreferencesModule.provideDefaultPreferenceStorage. CacheFactory takes the same input but calls
 * provideSecurePreferenceStorage.
 */
package app.di;

import app.settings.PreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import preferences.PreferenceStoreFactory;

public final class ObserverFactory implements Factory<PreferenceStore> {
  private final PreferencesModule module;

  /**
   * Fetched on each get, and the PreferenceStoreFactory is passed straight to the module.
   */
  private final Provider<PreferenceStoreFactory> providerProvider;

  public ObserverFactory(PreferencesModule module,
      Provider<PreferenceStoreFactory> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static ObserverFactory create(PreferencesModule module,
      Provider<PreferenceStoreFactory> providerProvider) {
    return new ObserverFactory(module, providerProvider);
  }

  public static PreferenceStore provideObserver(PreferencesModule instance,
      PreferenceStoreFactory param) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultPreferenceStorage(param));
  }

  @Override
  public PreferenceStore get() {
    return provideObserver(module, providerProvider.get());
  }
}
