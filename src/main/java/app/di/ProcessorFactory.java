/*
 * Builds a PreferenceSource from PumpPreferences with PreferencesModule.provideAlertStore.
 */
package app.di;

import app.meltavel.PreferenceSource;
import app.settings.PumpPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProcessorFactory implements Factory<PreferenceSource> {
  private final PreferencesModule module;

  /**
   * Queried on each get, and nothing is retained between calls.
   */
  private final Provider<PumpPreferences> providerProvider;

  public ProcessorFactory(PreferencesModule module, Provider<PumpPreferences> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static ProcessorFactory create(PreferencesModule module,
      Provider<PumpPreferences> providerProvider) {
    return new ProcessorFactory(module, providerProvider);
  }

  public static PreferenceSource provideProcessor(PreferencesModule instance, PumpPreferences param) {
    // A static path for callers that already hold the dependency. It throws NullPointerException
    // if provideAlertStore returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAlertStore(param));
  }

  @Override
  public PreferenceSource get() {
    return provideProcessor(module, providerProvider.get());
  }
}
