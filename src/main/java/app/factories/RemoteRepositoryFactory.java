package app.factories;

import app.schedulers.ConnectionStreams;
import app.settings.PumpPreferences;

import com.welvatec.elviepump.remote.service.ApiPumpService;

import eq.d_2;

/**
 * Produces TordanixProfileUpdater from the remote API service, connection streams and pump
 * preferences. Nothing is cached, so each get() builds a new updater.
 */
public final class RemoteRepositoryFactory implements d_2<TordanixProfileUpdater> {
    private final jr.a_2<ApiPumpService> apiPumpServiceProvider;
    private final jr.a_2<ConnectionStreams> connectionStreamsProvider;
    private final jr.a_2<PumpPreferences> pumpPreferencesProvider;

    public RemoteRepositoryFactory(jr.a_2<ApiPumpService> apiPumpService,
            jr.a_2<ConnectionStreams> connectionStreams,
            jr.a_2<PumpPreferences> pumpPreferences) {
        apiPumpServiceProvider = apiPumpService;
        connectionStreamsProvider = connectionStreams;
        pumpPreferencesProvider = pumpPreferences;
    }

    public static RemoteRepositoryFactory create(jr.a_2<ApiPumpService> apiPumpService,
            jr.a_2<ConnectionStreams> connectionStreams,
            jr.a_2<PumpPreferences> pumpPreferences) {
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

    /**
     * The handles are read in parameter order each time; if an earlier one throws, the later ones
     * are never asked.
     */
    @Override
    public TordanixProfileUpdater get() {
        return newInstance(apiPumpServiceProvider.get(), connectionStreamsProvider.get(), pumpPreferencesProvider.get());
    }
}
