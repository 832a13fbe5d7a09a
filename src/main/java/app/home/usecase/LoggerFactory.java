/*
 * Creates ShowHomeCondition objects for Dagger from a PreferenceBooleanProvider and
 * PumpPreferences, resolving both providers on every get() and passing them on through
 * newInstance.
 */
package app.home.usecase;

import app.settings.PumpPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import settings.providers.PreferenceBooleanProvider;

public final class LoggerFactory implements Factory<ShowHomeCondition> {

    private final Provider<PreferenceBooleanProvider> loggerProvider;

    private final Provider<PumpPreferences> sessionProvider;

    public LoggerFactory(Provider<PreferenceBooleanProvider> loggerProvider, Provider<PumpPreferences> sessionProvider) {
        this.loggerProvider = loggerProvider;
        this.sessionProvider = sessionProvider;
    }

    public static LoggerFactory create(Provider<PreferenceBooleanProvider> loggerProvider, Provider<PumpPreferences> sessionProvider) {
        return new LoggerFactory(loggerProvider, sessionProvider);
    }

    /**
     * The PreferenceBooleanProvider comes first and PumpPreferences second, as in the
     * ShowHomeCondition constructor; the parameter called logger holds the preference provider.
     */
    public static ShowHomeCondition newInstance(PreferenceBooleanProvider logger, PumpPreferences session) {
        return new ShowHomeCondition(logger, session);
    }

    @Override
    public ShowHomeCondition get() {
        return newInstance(loggerProvider.get(), sessionProvider.get());
    }
}
