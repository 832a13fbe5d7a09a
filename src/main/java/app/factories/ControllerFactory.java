/*
 * Creates an OnboardingDeviceTypes from pump preferences and a TordanixDevicesToUpdate, each taken
 * from a provider at get() time. create and the constructor only store the providers. newInstance
 * is the direct path for callers holding both values.
 */
package app.factories;

import app.settings.PumpPreferences;

import dagger.internal.Factory;

public final class ControllerFactory implements Factory<OnboardingDeviceTypes> {
    private final javax.inject.Provider<PumpPreferences> pumpPreferencesProvider;
    private final javax.inject.Provider<TordanixDevicesToUpdate> tordanixDevicesToUpdateProvider;

    public ControllerFactory(javax.inject.Provider<PumpPreferences> pumpPreferences,
            javax.inject.Provider<TordanixDevicesToUpdate> tordanixDevicesToUpdate) {
        pumpPreferencesProvider = pumpPreferences;
        tordanixDevicesToUpdateProvider = tordanixDevicesToUpdate;
    }

    public static ControllerFactory create(javax.inject.Provider<PumpPreferences> pumpPreferences,
            javax.inject.Provider<TordanixDevicesToUpdate> tordanixDevicesToUpdate) {
        return new ControllerFactory(pumpPreferences, tordanixDevicesToUpdate);
    }

    public static OnboardingDeviceTypes newInstance(PumpPreferences pumpPreferences,
            TordanixDevicesToUpdate tordanixDevicesToUpdate) {
        // Arguments go in as preferences first, then the devices object, matching this
        // constructor's order.
        return new OnboardingDeviceTypes(pumpPreferences, tordanixDevicesToUpdate);
    }

    @Override
    public OnboardingDeviceTypes get() {
        // Pump preferences are fetched before the devices object, and a fresh
        // OnboardingDeviceTypes results each time.
        return newInstance(pumpPreferencesProvider.get(), tordanixDevicesToUpdateProvider.get());
    }
}
