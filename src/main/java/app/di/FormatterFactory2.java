/*
 * Supplies a PreferenceSource from PumpPreferences via PreferencesModule.provideCacheStore.
 * MapperFactory, ProcessorFactory, RepositoryFactory and StoreFactory have the same shape and
 * differ only in the module method they call.
 */
package app.di;

import app.meltavel.PreferenceSource;
import app.settings.PumpPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FormatterFactory2 implements Factory<PreferenceSource> {
  private final PreferencesModule module;

  /**
   * Resolved on each get, and the result is handed straight to the module.
   */
  private final Provider<PumpPreferences> providerProvider;

  public FormatterFactory2(PreferencesModule module,
      Provider<PumpPreferences> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static FormatterFactory2 create(PreferencesModule module,
      Provider<PumpPreferences> providerProvider) {
    return new FormatterFactory2(module, providerProvider);
  }

  public static PreferenceSource provideFormatter(PreferencesModule instance,
      PumpPreferences param) {
    // Only provideCacheStore is called here, and a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCacheStore(param));
  }

  @Override
  public PreferenceSource get() {
    return provideFormatter(module, providerProvider.get());
  }
}
