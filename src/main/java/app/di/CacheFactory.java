/*
 * Produces a PreferenceStore by handing a PreferenceStoreFactory to
 * PreferencesModule.provideSecurePreferenceStorage. ObserverFactory feeds the same kind of factory
 * to provideDefaultPreferenceStorage instead, giving a second source of PreferenceStore.
 */
package app.di;

import app.settings.PreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import preferences.PreferenceStoreFactory;

public final class CacheFactory implements Factory<PreferenceStore> {
  private final PreferencesModule module;

  private final Provider<PreferenceStoreFactory> providerProvider;

  public CacheFactory(PreferencesModule module,
      Provider<PreferenceStoreFactory> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static CacheFactory create(PreferencesModule module,
      Provider<PreferenceStoreFactory> providerProvider) {
    return new CacheFactory(module, providerProvider);
  }

  public static PreferenceStore provideCache(PreferencesModule instance,
      PreferenceStoreFactory param) {
    // This calls the module's secure storage method, and a null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSecurePreferenceStorage(param));
  }

  @Override
  public PreferenceStore get() {
    return provideCache(module, providerProvider.get());
  }
}
