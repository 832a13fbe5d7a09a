/*
 * Supplies GetGuidesUseCase objects to Dagger. Each get() pulls one value from each of five
 * providers and passes them, in a fixed order, to the GetGuidesUseCase constructor through
 * newInstance. create and the public constructor only store the providers, so nothing is resolved
 * until get() runs.
 */
package app.home.usecase;

import app.devices.selection.HasPumaDevicesInRegion;

import app.sessions.SessionsRepository;

import app.settings.PumpPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import settings.providers.PreferenceBooleanProvider;

public final class AccountFactory implements Factory<GetGuidesUseCase> {

    private final Provider<SessionsRepository> contextProvider;

    private final Provider<PumpPreferences> sessionProvider;

    private final Provider<HasPumaDevicesInRegion> billingProvider;

    private final Provider<LastConnectedPumpModelProvider> syncProvider;

    private final Provider<PreferenceBooleanProvider> analyticsProvider;

    public AccountFactory(Provider<SessionsRepository> contextProvider, Provider<PumpPreferences> sessionProvider, Provider<HasPumaDevicesInRegion> billingProvider, Provider<LastConnectedPumpModelProvider> syncProvider, Provider<PreferenceBooleanProvider> analyticsProvider) {
        this.contextProvider = contextProvider;
        this.sessionProvider = sessionProvider;
        this.billingProvider = billingProvider;
        this.syncProvider = syncProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static AccountFactory create(Provider<SessionsRepository> contextProvider, Provider<PumpPreferences> sessionProvider, Provider<HasPumaDevicesInRegion> billingProvider, Provider<LastConnectedPumpModelProvider> syncProvider, Provider<PreferenceBooleanProvider> analyticsProvider) {
        return new AccountFactory(contextProvider, sessionProvider, billingProvider, syncProvider, analyticsProvider);
    }

    /**
     * Argument order must match the GetGuidesUseCase constructor: SessionsRepository,
     * PumpPreferences, HasPumaDevicesInRegion, LastConnectedPumpModelProvider,
     * PreferenceBooleanProvider; the names context, session, billing, sync and analytics are only
     * labels for those types.
     */
    public static GetGuidesUseCase newInstance(SessionsRepository context, PumpPreferences session, HasPumaDevicesInRegion billing, LastConnectedPumpModelProvider sync, PreferenceBooleanProvider analytics) {
        return new GetGuidesUseCase(context, session, billing, sync, analytics);
    }

    @Override
    public GetGuidesUseCase get() {
        // Each provider is called once per get(), and a new GetGuidesUseCase is built every time;
        // this factory keeps no instance.
        return newInstance(contextProvider.get(), sessionProvider.get(), billingProvider.get(), syncProvider.get(), analyticsProvider.get());
    }
}
