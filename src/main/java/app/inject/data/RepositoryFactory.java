/*
 * Builds a new EndSessionUseCase around a PumpApi on each get(); UseCaseFactory in this package
 * takes EndSessionUseCase as one of its inputs.
 */
package app.inject.data;

import app.pump2.PumpApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory<EndSessionUseCase> {

    private final Provider<PumpApi> sourceProvider;

    public RepositoryFactory(Provider<PumpApi> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static RepositoryFactory create(Provider<PumpApi> sourceProvider) {
        return new RepositoryFactory(sourceProvider);
    }


    /**
     * Direct construction path that skips the provider, for callers that already hold a PumpApi.
     */
    public static EndSessionUseCase newInstance(PumpApi source) {
        return new EndSessionUseCase(source);
    }

    @Override
    public EndSessionUseCase get() {
        return newInstance(sourceProvider.get());
    }
}
