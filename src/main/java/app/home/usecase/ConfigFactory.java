/*
 * Builds a new PumpFlagEnabler around the PumpPreferences taken from a single provider; get()
 * resolves that provider on each call and hands the value to newInstance, which callers can also
 * use directly.
 */
package app.home.usecase;

import app.settings.PumpPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigFactory implements Factory<PumpFlagEnabler> {

    private final Provider<PumpPreferences> sessionProvider;

    public ConfigFactory(Provider<PumpPreferences> sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    public static ConfigFactory create(Provider<PumpPreferences> sessionProvider) {
        return new ConfigFactory(sessionProvider);
    }

    public static PumpFlagEnabler newInstance(PumpPreferences session) {
        return new PumpFlagEnabler(session);
    }

    @Override
    public PumpFlagEnabler get() {
        return newInstance(sessionProvider.get());
    }
}
