/*
 * Provides ObserveAndFetchSessions built from an ObserveSessionNumber, a SessionsStateMapper and
 * ConnectionStreams. Each get() resolves the three providers in that order and passes the values
 * to newInstance, which calls the constructor; no result is kept. ObserveAndFetchSessions is one
 * of the inputs UseCaseFactory hands to FinishAndSyncSessions.
 */
package app.inject.data;

import app.injection.domain.ObserveSessionNumber;

import app.puma.SessionsStateMapper;

import app.schedulers.ConnectionStreams;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HelperFactory implements Factory<ObserveAndFetchSessions> {

    private final Provider<ObserveSessionNumber> resourcesProvider;

    private final Provider<SessionsStateMapper> mapperProvider;

    private final Provider<ConnectionStreams> clientProvider;

    public HelperFactory(Provider<ObserveSessionNumber> resourcesProvider, Provider<SessionsStateMapper> mapperProvider, Provider<ConnectionStreams> clientProvider) {
        this.resourcesProvider = resourcesProvider;
        this.mapperProvider = mapperProvider;
        this.clientProvider = clientProvider;
    }

    public static HelperFactory create(Provider<ObserveSessionNumber> resourcesProvider, Provider<SessionsStateMapper> mapperProvider, Provider<ConnectionStreams> clientProvider) {
        return new HelperFactory(resourcesProvider, mapperProvider, clientProvider);
    }

    /**
     * Names resources and client stand for ObserveSessionNumber and ConnectionStreams; the order
     * must follow the ObserveAndFetchSessions constructor.
     */
    public static ObserveAndFetchSessions newInstance(ObserveSessionNumber resources, SessionsStateMapper mapper, ConnectionStreams client) {
        return new ObserveAndFetchSessions(resources, mapper, client);
    }

    @Override
    public ObserveAndFetchSessions get() {
        return newInstance(resourcesProvider.get(), mapperProvider.get(), clientProvider.get());
    }
}
