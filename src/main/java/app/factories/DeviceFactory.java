package app.factories;

import app.settings.PumpPreferences;

import eq.d_2;

/**
 * Produces TordanixDevicesToUpdate from pump preferences alone. Each get() constructs a new object.
 */
public final class DeviceFactory implements d_2<TordanixDevicesToUpdate> {
    private final jr.a_2<PumpPreferences> pumpPreferencesProvider;

    public DeviceFactory(jr.a_2<PumpPreferences> pumpPreferences) {
        pumpPreferencesProvider = pumpPreferences;
    }

    public static DeviceFactory create(jr.a_2<PumpPreferences> pumpPreferences) {
        return new DeviceFactory(pumpPreferences);
    }

    public static TordanixDevicesToUpdate newInstance(PumpPreferences pumpPreferences) {
        return new TordanixDevicesToUpdate(pumpPreferences);
    }

    /**
     * Preferences are fetched on each call rather than once in the constructor.
     */
    @Override
    public TordanixDevicesToUpdate get() {
        return newInstance(pumpPreferencesProvider.get());
    }
}
