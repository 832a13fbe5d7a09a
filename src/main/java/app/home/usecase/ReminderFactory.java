/*
 * Wires ObserveHomeActionUseCase for Dagger. On each get() it pulls a PreferenceFlowProvider, an
 * ObserveAnyPumpConnectedUseCase and a BluetoothStateSource from their providers and passes them,
 * in that order, to the constructor via newInstance. ObserveAnyPumpConnectedUseCase is the type
 * SyncFactory in this package produces.
 */
package app.home.usecase;

import app.injection.domain.BluetoothStateSource;

import dagger.internal.Factory;

import javax.inject.Provider;

import settings.providers.PreferenceFlowProvider;

public final class ReminderFactory implements Factory<ObserveHomeActionUseCase> {

    private final Provider<PreferenceFlowProvider> notifierProvider;

    /**
     * Supplies the ObserveAnyPumpConnectedUseCase; the name scheduleProvider is only a label for
     * that type.
     */
    private final Provider<ObserveAnyPumpConnectedUseCase> scheduleProvider;

    private final Provider<BluetoothStateSource> contextProvider;

    public ReminderFactory(Provider<PreferenceFlowProvider> notifierProvider, Provider<ObserveAnyPumpConnectedUseCase> scheduleProvider, Provider<BluetoothStateSource> contextProvider) {
        this.notifierProvider = notifierProvider;
        this.scheduleProvider = scheduleProvider;
        this.contextProvider = contextProvider;
    }

    public static ReminderFactory create(Provider<PreferenceFlowProvider> notifierProvider, Provider<ObserveAnyPumpConnectedUseCase> scheduleProvider, Provider<BluetoothStateSource> contextProvider) {
        return new ReminderFactory(notifierProvider, scheduleProvider, contextProvider);
    }

    public static ObserveHomeActionUseCase newInstance(PreferenceFlowProvider notifier, ObserveAnyPumpConnectedUseCase schedule, BluetoothStateSource context) {
        return new ObserveHomeActionUseCase(notifier, schedule, context);
    }

    @Override
    public ObserveHomeActionUseCase get() {
        // Providers are resolved left to right, so the preference flow provider is obtained before
        // the connection use case and the Bluetooth state source.
        return newInstance(notifierProvider.get(), scheduleProvider.get(), contextProvider.get());
    }
}
