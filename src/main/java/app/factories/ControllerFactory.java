package app.factories;

import app.settings.PumpPreferences;

import eq.d_2;

/**
 * Produces OnboardingDeviceTypes, which needs both pump preferences and the devices-to-update
 * object.
 */
public final class ControllerFactory implements d_2<OnboardingDeviceTypes> {
    private final jr.a_2<PumpPreferences> pumpPreferencesProvider;
    private final jr.a_2<TordanixDevicesToUpdate> tordanixDevicesToUpdateProvider;

    public ControllerFactory(jr.a_2<PumpPreferences> pumpPreferences,
            jr.a_2<TordanixDevicesToUpdate> tordanixDevicesToUpdate) {
        pumpPreferencesProvider = pumpPreferences;
        tordanixDevicesToUpdateProvider = tordanixDevicesToUpdate;
    }

    public static ControllerFactory create(jr.a_2<PumpPreferences> pumpPreferences,
            jr.a_2<TordanixDevicesToUpdate> tordanixDevicesToUpdate) {
        return new ControllerFactory(pumpPreferences, tordanixDevicesToUpdate);
    }

    /**
     * Preferences come first here. ModelFactory takes the same two types in the opposite order, so
     * keep them apart when editing.
     */
    public static OnboardingDeviceTypes newInstance(PumpPreferences pumpPreferences,
            TordanixDevicesToUpdate tordanixDevicesToUpdate) {
        return new OnboardingDeviceTypes(pumpPreferences, tordanixDevicesToUpdate);
    }

    /**
     * Both handles are read on every call, and a new OnboardingDeviceTypes is always returned.
     */
    @Override
    public OnboardingDeviceTypes get() {
        return newInstance(pumpPreferencesProvider.get(), tordanixDevicesToUpdateProvider.get());
    }
}
