/*
 * Builds NeedsPumpReconnectCheck objects from PumpPreferences. The stored provider is queried on
 * every get, and each result goes to newInstance, which constructs a fresh check. newInstance can
 * also be called directly when the preferences are already at hand.
 */
package app.di2;

import app.settings.PumpPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NeedsPumpReconnectCheckFactory implements Factory<NeedsPumpReconnectCheck> {
  private final Provider<PumpPreferences> provider;

  public NeedsPumpReconnectCheckFactory(Provider<PumpPreferences> provider) {
    this.provider = provider;
  }

  public static NeedsPumpReconnectCheckFactory create(Provider<PumpPreferences> provider) {
    return new NeedsPumpReconnectCheckFactory(provider);
  }

  public static NeedsPumpReconnectCheck newInstance(PumpPreferences pumpPreferences) {
    return new NeedsPumpReconnectCheck(pumpPreferences);
  }

  @Override public NeedsPumpReconnectCheck get() {
    return newInstance(provider.get());
  }
}
