package app.di2;

import app.settings.PumpPreferences;
import eq.d_2;
import jr.a_2;

public final class NeedsPumpReconnectCheckFactory implements d_2<NeedsPumpReconnectCheck> {
  private final a_2<PumpPreferences> provider;

  public NeedsPumpReconnectCheckFactory(a_2<PumpPreferences> provider) {
    this.provider = provider;
  }

  public static NeedsPumpReconnectCheckFactory create(a_2<PumpPreferences> provider) {
    return new NeedsPumpReconnectCheckFactory(provider);
  }

  public static NeedsPumpReconnectCheck newInstance(PumpPreferences pumpPreferences) {
    return new NeedsPumpReconnectCheck(pumpPreferences);
  }

  /**
   * Builds a new NeedsPumpReconnectCheck on every call, reading PumpPreferences from provider at
   * that moment. Nothing is cached here.
   */
  @Override public NeedsPumpReconnectCheck get() {
    return newInstance(provider.get());
  }
}
