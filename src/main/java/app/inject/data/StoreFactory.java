/*
 * Builds a new MergeSessionIdUseCase from a SessionsRepository each time get() runs;
 * ControllerFactory takes this use case as its third input.
 */
package app.inject.data;

import app.sessions.SessionsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreFactory implements Factory<MergeSessionIdUseCase> {

    private final Provider<SessionsRepository> prefsProvider;

    public StoreFactory(Provider<SessionsRepository> prefsProvider) {
        this.prefsProvider = prefsProvider;
    }

    public static StoreFactory create(Provider<SessionsRepository> prefsProvider) {
        return new StoreFactory(prefsProvider);
    }

    /**
     * The parameter called prefs is the SessionsRepository passed straight to the constructor.
     */
    public static MergeSessionIdUseCase newInstance(SessionsRepository prefs) {
        return new MergeSessionIdUseCase(prefs);
    }

    @Override
    public MergeSessionIdUseCase get() {
        return newInstance(prefsProvider.get());
    }
}
