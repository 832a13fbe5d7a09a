package app.factories;

import app.settings.ProductPreferences;
import app.settings.PumpPreferences;

import eq.d_2;

/**
 * Despite the class name, this produces ProductTypesForMac from four stored handles. Each get()
 * constructs a new instance, with no caching here.
 */
public final class ConnectionPresenterFactory implements d_2<ProductTypesForMac> {

    private final jr.a_2<ProductPreferences> productPreferencesProvider;
    private final jr.a_2<TordanixDevicesToUpdate> tordanixDevicesToUpdateProvider;
    private final jr.a_2<OnboardingDeviceTypes> onboardingDeviceTypesProvider;
    private final jr.a_2<PumpPreferences> pumpPreferencesProvider;

    public ConnectionPresenterFactory(jr.a_2<ProductPreferences> productPreferences,
            jr.a_2<TordanixDevicesToUpdate> tordanixDevicesToUpdate,
            jr.a_2<OnboardingDeviceTypes> onboardingDeviceTypes,
            jr.a_2<PumpPreferences> pumpPreferences) {
        productPreferencesProvider = productPreferences;
        tordanixDevicesToUpdateProvider = tordanixDevicesToUpdate;
        onboardingDeviceTypesProvider = onboardingDeviceTypes;
        pumpPreferencesProvider = pumpPreferences;
    }

    public static ConnectionPresenterFactory create(jr.a_2<ProductPreferences> productPreferences,
            jr.a_2<TordanixDevicesToUpdate> tordanixDevicesToUpdate,
            jr.a_2<OnboardingDeviceTypes> onboardingDeviceTypes,
            jr.a_2<PumpPreferences> pumpPreferences) {
        return new ConnectionPresenterFactory(productPreferences, tordanixDevicesToUpdate, onboardingDeviceTypes, pumpPreferences);
    }

    /**
     * Parameter order is product preferences, devices to update, onboarding types, then pump
     * preferences. That order must match the ProductTypesForMac constructor.
     */
    public static ProductTypesForMac newInstance(ProductPreferences productPreferences,
            TordanixDevicesToUpdate tordanixDevicesToUpdate,
            OnboardingDeviceTypes onboardingDeviceTypes,
            PumpPreferences pumpPreferences) {
        return new ProductTypesForMac(productPreferences, tordanixDevicesToUpdate, onboardingDeviceTypes,
                                      pumpPreferences);
    }

    /**
     * The four handles are read on every call, so each instance gets whatever those handles hand
     * out at that moment.
     */
    @Override
    public ProductTypesForMac get() {
        return newInstance(productPreferencesProvider.get(), tordanixDevicesToUpdateProvider.get(), onboardingDeviceTypesProvider.get(), pumpPreferencesProvider.get());
    }
}
