/*
 * Builds a ProductTypesForMac from product preferences, TordanixDevicesToUpdate,
 * OnboardingDeviceTypes and pump preferences. Each input is pulled from its own provider when
 * get() runs. create only wraps the four providers into a factory, while newInstance takes values
 * that are already resolved and calls the constructor directly. Nothing is cached, so each get()
 * makes a new object.
 */
package app.factories;

import app.settings.ProductPreferences;
import app.settings.PumpPreferences;

import dagger.internal.Factory;

public final class ConnectionPresenterFactory implements Factory<ProductTypesForMac> {

    /**
     * Providers are stored instead of values so no dependency is created until get() is called,
     * which keeps building the factory cheap.
     */
    private final javax.inject.Provider<ProductPreferences> productPreferencesProvider;
    private final javax.inject.Provider<TordanixDevicesToUpdate> tordanixDevicesToUpdateProvider;
    private final javax.inject.Provider<OnboardingDeviceTypes> onboardingDeviceTypesProvider;
    private final javax.inject.Provider<PumpPreferences> pumpPreferencesProvider;

    public ConnectionPresenterFactory(javax.inject.Provider<ProductPreferences> productPreferences,
            javax.inject.Provider<TordanixDevicesToUpdate> tordanixDevicesToUpdate,
            javax.inject.Provider<OnboardingDeviceTypes> onboardingDeviceTypes,
            javax.inject.Provider<PumpPreferences> pumpPreferences) {
        productPreferencesProvider = productPreferences;
        tordanixDevicesToUpdateProvider = tordanixDevicesToUpdate;
        onboardingDeviceTypesProvider = onboardingDeviceTypes;
        pumpPreferencesProvider = pumpPreferences;
    }

    public static ConnectionPresenterFactory create(javax.inject.Provider<ProductPreferences> productPreferences,
            javax.inject.Provider<TordanixDevicesToUpdate> tordanixDevicesToUpdate,
            javax.inject.Provider<OnboardingDeviceTypes> onboardingDeviceTypes,
            javax.inject.Provider<PumpPreferences> pumpPreferences) {
        return new ConnectionPresenterFactory(productPreferences, tordanixDevicesToUpdate, onboardingDeviceTypes, pumpPreferences);
    }

    public static ProductTypesForMac newInstance(ProductPreferences productPreferences,
            TordanixDevicesToUpdate tordanixDevicesToUpdate,
            OnboardingDeviceTypes onboardingDeviceTypes,
            PumpPreferences pumpPreferences) {
        // All four parameter types differ, so a change to the constructor's parameter order shows
        // up as a compile error here rather than as silently swapped arguments.
        return new ProductTypesForMac(productPreferences, tordanixDevicesToUpdate, onboardingDeviceTypes,
                                      pumpPreferences);
    }

    @Override
    public ProductTypesForMac get() {
        // The providers are resolved left to right in argument order; if one throws, the ones
        // after it are never asked.
        return newInstance(productPreferencesProvider.get(), tordanixDevicesToUpdateProvider.get(), onboardingDeviceTypesProvider.get(), pumpPreferencesProvider.get());
    }
}
