/*
 * Dagger factory in which create stores the SessionsRepository and ConnectionStreams providers,
 * and get() resolves both in that order before calling the constructor through newInstance.
 */
package dranerel;

import app.schedulers.ConnectionStreams;

import app.sessions.SessionsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new SessionDraneRel from a SessionsRepository and ConnectionStreams on every get().
 */
public final class SessionManagerFactory implements Factory<SessionDraneRel> {

    private final Provider<SessionsRepository> sessionProvider;

    private final Provider<ConnectionStreams> clientProvider;

    public SessionManagerFactory(Provider<SessionsRepository> sessionProvider, Provider<ConnectionStreams> clientProvider) {
        this.sessionProvider = sessionProvider;
        this.clientProvider = clientProvider;
    }

    public static SessionManagerFactory create(Provider<SessionsRepository> sessionProvider, Provider<ConnectionStreams> clientProvider) {
        return new SessionManagerFactory(sessionProvider, clientProvider);
    }

    /**
     * Static path for building SessionDraneRel from values already in hand; the repository must
     * come first and the streams second.
     */
    public static SessionDraneRel newInstance(SessionsRepository session, ConnectionStreams client) {
        return new SessionDraneRel(session, client);
    }

    @Override
    public SessionDraneRel get() {
        return newInstance(sessionProvider.get(), clientProvider.get());
    }
}
