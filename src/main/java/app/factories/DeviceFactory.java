/*
 * Holds a single PumpPreferences provider and turns its value into a TordanixDevicesToUpdate. The
 * static newInstance lets callers that already have preferences bypass the provider.
 */
package app.factories;

import app.settings.PumpPreferences;

import dagger.internal.Factory;

/**
 * Produces TordanixDevicesToUpdate from pump preferences alone. Each get() constructs a new object.
 */
public final class DeviceFactory implements Factory<TordanixDevicesToUpdate> {
    /**
     * Only the provider is stored, so constructing this factory does not read preferences.
     */
    private final javax.inject.Provider<PumpPreferences> pumpPreferencesProvider;

    public DeviceFactory(javax.inject.Provider<PumpPreferences> pumpPreferences) {
        pumpPreferencesProvider = pumpPreferences;
    }

    public static DeviceFactory create(javax.inject.Provider<PumpPreferences> pumpPreferences) {
        return new DeviceFactory(pumpPreferences);
    }

    public static TordanixDevicesToUpdate newInstance(PumpPreferences pumpPreferences) {
        return new TordanixDevicesToUpdate(pumpPreferences);
    }

    @Override
    public TordanixDevicesToUpdate get() {
        // The preferences provider is asked once per get().
        return newInstance(pumpPreferencesProvider.get());
    }
}
