/*
 * get resolves PumpPreferences and routes them through the static provideToken, so direct callers
 * and the graph both pass the same null check.
 */
package app.di;

import account.ClearUserPreferencesUseCase;

import app.settings.PumpPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ClearUserPreferencesUseCase through provideMeltaVel, which takes the pump
 * preferences.
 */
public final class TokenFactory implements Factory<ClearUserPreferencesUseCase> {
  private final CloudServiceModule module;

  /**
   * The PumpPreferences source, queried on each get and not cached.
   */
  private final Provider<PumpPreferences> providerProvider;

  public TokenFactory(CloudServiceModule module, Provider<PumpPreferences> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static TokenFactory create(CloudServiceModule module,
      Provider<PumpPreferences> providerProvider) {
    return new TokenFactory(module, providerProvider);
  }

  public static ClearUserPreferencesUseCase provideToken(CloudServiceModule instance,
      PumpPreferences param) {
    // checkNotNullFromProvides throws NullPointerException if provideMeltaVel returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideMeltaVel(param));
  }

  @Override
  public ClearUserPreferencesUseCase get() {
    // Every call fetches the preferences and invokes the module again.
    return provideToken(module, providerProvider.get());
  }
}
