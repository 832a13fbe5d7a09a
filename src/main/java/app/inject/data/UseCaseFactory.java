/*
 * Assembles FinishAndSyncSessions from a DeviceCountStreamFactory, an EndSessionUseCase and an
 * ObserveAndFetchSessions. The last two are the types RepositoryFactory and HelperFactory in this
 * package produce, and FinishAndSyncSessions is in turn an input to ControllerFactory. get()
 * resolves each provider once per call, in constructor order.
 */
package app.inject.data;

import app.injection.domain.DeviceCountStreamFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseFactory implements Factory<FinishAndSyncSessions> {

    private final Provider<DeviceCountStreamFactory> validatorProvider;

    private final Provider<EndSessionUseCase> repositoryProvider;

    private final Provider<ObserveAndFetchSessions> mapperProvider;

    public UseCaseFactory(Provider<DeviceCountStreamFactory> validatorProvider, Provider<EndSessionUseCase> repositoryProvider, Provider<ObserveAndFetchSessions> mapperProvider) {
        this.validatorProvider = validatorProvider;
        this.repositoryProvider = repositoryProvider;
        this.mapperProvider = mapperProvider;
    }

    public static UseCaseFactory create(Provider<DeviceCountStreamFactory> validatorProvider, Provider<EndSessionUseCase> repositoryProvider, Provider<ObserveAndFetchSessions> mapperProvider) {
        return new UseCaseFactory(validatorProvider, repositoryProvider, mapperProvider);
    }

    /**
     * Names validator, repository and mapper label the DeviceCountStreamFactory, EndSessionUseCase
     * and ObserveAndFetchSessions arguments, in that order.
     */
    public static FinishAndSyncSessions newInstance(DeviceCountStreamFactory validator, EndSessionUseCase repository, ObserveAndFetchSessions mapper) {
        return new FinishAndSyncSessions(validator, repository, mapper);
    }

    @Override
    public FinishAndSyncSessions get() {
        return newInstance(validatorProvider.get(), repositoryProvider.get(), mapperProvider.get());
    }
}
