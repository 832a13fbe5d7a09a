/*
 * Turns three providers, for the remote API service, connection streams and pump preferences, into
 * a TordanixProfileUpdater. create and the public constructor are interchangeable ways to wrap the
 * providers. The static newInstance is the route for callers that have resolved values. The only
 * state is the three final provider references.
 */
package app.factories;

import app.schedulers.ConnectionStreams;
import app.settings.PumpPreferences;

import com.welvatec.elviepump.remote.service.ApiPumpService;

import dagger.internal.Factory;

/**
 * Produces TordanixProfileUpdater from the remote API service, connection streams and pump
 * preferences. Nothing is cached, so each get() builds a new updater.
 */
public final class RemoteRepositoryFactory implements Factory<TordanixProfileUpdater> {
    /**
     * None of these providers is touched until get(), so building this factory does not create the
     * API service, the streams or the preferences.
     */
    private final javax.inject.Provider<ApiPumpService> apiPumpServiceProvider;
    private final javax.inject.Provider<ConnectionStreams> connectionStreamsProvider;
    private final javax.inject.Provider<PumpPreferences> pumpPreferencesProvider;

    public RemoteRepositoryFactory(javax.inject.Provider<ApiPumpService> apiPumpService,
            javax.inject.Provider<ConnectionStreams> connectionStreams,
            javax.inject.Provider<PumpPreferences> pumpPreferences) {
        apiPumpServiceProvider = apiPumpService;
        connectionStreamsProvider = connectionStreams;
        pumpPreferencesProvider = pumpPreferences;
    }

    public static RemoteRepositoryFactory create(javax.inject.Provider<ApiPumpService> apiPumpService,
            javax.inject.Provider<ConnectionStreams> connectionStreams,
            javax.inject.Provider<PumpPreferences> pumpPreferences) {
        // create adds nothing beyond the constructor; it exists so both entry points produce the
        // same wiring.
        return new RemoteRepositoryFactory(apiPumpService, connectionStreams, pumpPreferences);
    }

    /**
     * Order is service, streams, preferences, matching the TordanixProfileUpdater constructor.
     */
    public static TordanixProfileUpdater newInstance(ApiPumpService apiPumpService,
            ConnectionStreams connectionStreams,
            PumpPreferences pumpPreferences) {
        return new TordanixProfileUpdater(apiPumpService, connectionStreams, pumpPreferences);
    }

    @Override
    public TordanixProfileUpdater get() {
        // Resolution runs service, then streams, then preferences; if the service provider throws,
        // the other two are never requested.
        return newInstance(apiPumpServiceProvider.get(), connectionStreamsProvider.get(), pumpPreferencesProvider.get());
    }
}
