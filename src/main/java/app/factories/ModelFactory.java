package app.factories;

import app.settings.PumpPreferences;

import eq.d_2;

/**
 * Produces PumaProductTypes from devices-to-update and pump preferences, in that order.
 */
public final class ModelFactory implements d_2<PumaProductTypes> {
    private final jr.a_2<TordanixDevicesToUpdate> tordanixDevicesToUpdateProvider;
    private final jr.a_2<PumpPreferences> pumpPreferencesProvider;

    public ModelFactory(jr.a_2<TordanixDevicesToUpdate> tordanixDevicesToUpdate,
            jr.a_2<PumpPreferences> pumpPreferences) {
        tordanixDevicesToUpdateProvider = tordanixDevicesToUpdate;
        pumpPreferencesProvider = pumpPreferences;
    }

    public static ModelFactory create(jr.a_2<TordanixDevicesToUpdate> tordanixDevicesToUpdate,
            jr.a_2<PumpPreferences> pumpPreferences) {
        return new ModelFactory(tordanixDevicesToUpdate, pumpPreferences);
    }

    /**
     * Devices come before preferences, the reverse of ControllerFactory. Each call constructs a
     * new PumaProductTypes.
     */
    public static PumaProductTypes newInstance(TordanixDevicesToUpdate tordanixDevicesToUpdate,
            PumpPreferences pumpPreferences) {
        return new PumaProductTypes(tordanixDevicesToUpdate, pumpPreferences);
    }

    /**
     * Both handles are read on each call rather than held as values.
     */
    @Override
    public PumaProductTypes get() {
        return newInstance(tordanixDevicesToUpdateProvider.get(), pumpPreferencesProvider.get());
    }
}
