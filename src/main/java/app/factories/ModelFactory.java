/*
 * Builds a PumaProductTypes from a TordanixDevicesToUpdate and pump preferences supplied by
 * providers. Unlike ControllerFactory, the devices object comes first here, in the constructor,
 * create, newInstance and get alike. Nothing is retained between calls.
 */
package app.factories;

import app.settings.PumpPreferences;

import dagger.internal.Factory;

public final class ModelFactory implements Factory<PumaProductTypes> {
    private final javax.inject.Provider<TordanixDevicesToUpdate> tordanixDevicesToUpdateProvider;
    private final javax.inject.Provider<PumpPreferences> pumpPreferencesProvider;

    public ModelFactory(javax.inject.Provider<TordanixDevicesToUpdate> tordanixDevicesToUpdate,
            javax.inject.Provider<PumpPreferences> pumpPreferences) {
        tordanixDevicesToUpdateProvider = tordanixDevicesToUpdate;
        pumpPreferencesProvider = pumpPreferences;
    }

    public static ModelFactory create(javax.inject.Provider<TordanixDevicesToUpdate> tordanixDevicesToUpdate,
            javax.inject.Provider<PumpPreferences> pumpPreferences) {
        return new ModelFactory(tordanixDevicesToUpdate, pumpPreferences);
    }

    public static PumaProductTypes newInstance(TordanixDevicesToUpdate tordanixDevicesToUpdate,
            PumpPreferences pumpPreferences) {
        // Keep the devices object before preferences; this constructor's order differs from
        // OnboardingDeviceTypes.
        return new PumaProductTypes(tordanixDevicesToUpdate, pumpPreferences);
    }

    @Override
    public PumaProductTypes get() {
        // The devices provider is resolved before the preferences provider.
        return newInstance(tordanixDevicesToUpdateProvider.get(), pumpPreferencesProvider.get());
    }
}
