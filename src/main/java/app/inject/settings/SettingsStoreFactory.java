/*
 * Produces PumpTimeSynchronizerImpl objects from a datetime Clock, PumpPreferences, TimeValidity
 * and an AnalyticsTracker. Each get() resolves the four providers once, in constructor order, and
 * builds a new instance through newInstance.
 */
package app.inject.settings;

import analytics.tracking.AnalyticsTracker;

import app.settings.PumpPreferences;

import dagger.internal.Factory;

import datetime.Clock;
import datetime.TimeValidity;

import javax.inject.Provider;

public final class SettingsStoreFactory implements Factory<PumpTimeSynchronizerImpl> {

    /**
     * Supplies the Clock passed first; storeProvider is only a label.
     */
    private final Provider<Clock> storeProvider;

    private final Provider<PumpPreferences> accountProvider;

    private final Provider<TimeValidity> prefsProvider;

    /**
     * Supplies the AnalyticsTracker passed last, despite the clock-based name; the actual Clock
     * comes from storeProvider.
     */
    private final Provider<AnalyticsTracker> clockProvider;

    public SettingsStoreFactory(Provider<Clock> storeProvider, Provider<PumpPreferences> accountProvider, Provider<TimeValidity> prefsProvider, Provider<AnalyticsTracker> clockProvider) {
        this.storeProvider = storeProvider;
        this.accountProvider = accountProvider;
        this.prefsProvider = prefsProvider;
        this.clockProvider = clockProvider;
    }

    public static SettingsStoreFactory create(Provider<Clock> storeProvider, Provider<PumpPreferences> accountProvider, Provider<TimeValidity> prefsProvider, Provider<AnalyticsTracker> clockProvider) {
        return new SettingsStoreFactory(storeProvider, accountProvider, prefsProvider, clockProvider);
    }

    /**
     * Argument order is Clock, PumpPreferences, TimeValidity, AnalyticsTracker; the parameter
     * names store, account, prefs and clock do not match these types.
     */
    public static PumpTimeSynchronizerImpl newInstance(Clock store, PumpPreferences account, TimeValidity prefs, AnalyticsTracker clock) {
        return new PumpTimeSynchronizerImpl(store, account, prefs, clock);
    }

    @Override
    public PumpTimeSynchronizerImpl get() {
        return newInstance(storeProvider.get(), accountProvider.get(), prefsProvider.get(), clockProvider.get());
    }
}
