/*
 * Dagger factory that builds PersonalizePumpViewModel from a PumpPreferences provider; get()
 * resolves the provider and hands the result to newInstance, so both construction routes meet in
 * one constructor call.
 */
package app.di2;

import app.settings.PumpPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PersonalizePumpViewModelFactory implements Factory<PersonalizePumpViewModel> {
  private final Provider<PumpPreferences> provider;

  public PersonalizePumpViewModelFactory(Provider<PumpPreferences> provider) {this.provider = provider;}

  public static PersonalizePumpViewModelFactory create(Provider<PumpPreferences> provider) {
    return new PersonalizePumpViewModelFactory(provider);
  }

  /**
   * Used by get(), and callable directly when a PumpPreferences instance is already at hand,
   * bypassing the provider.
   */
  public static PersonalizePumpViewModel newInstance(PumpPreferences pumpPreferences) {
    return new PersonalizePumpViewModel(pumpPreferences);
  }

  /**
   * Every call returns a fresh PersonalizePumpViewModel built from whatever provider.get() yields
   * then. No instance is kept.
   */
  @Override public PersonalizePumpViewModel get() {
    return newInstance(provider.get());
  }
}
