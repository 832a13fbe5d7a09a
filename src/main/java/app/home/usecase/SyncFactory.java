/*
 * Creates ObserveAnyPumpConnectedUseCase from a PumpApi, a LimaManager and a kotlinx
 * CoroutineDispatcher, resolving the three providers afresh on every get() and passing them to
 * newInstance.
 */
package app.home.usecase;

import app.injection2.LimaManager;
import app.pump2.PumpApi;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

public final class SyncFactory implements Factory<ObserveAnyPumpConnectedUseCase> {

    private final Provider<PumpApi> dbProvider;

    private final Provider<LimaManager> clockProvider;

    /**
     * Supplies the CoroutineDispatcher handed to the use case as its third argument.
     */
    private final Provider<CoroutineDispatcher> schedulerProvider;

    public SyncFactory(Provider<PumpApi> dbProvider, Provider<LimaManager> clockProvider, Provider<CoroutineDispatcher> schedulerProvider) {
        this.dbProvider = dbProvider;
        this.clockProvider = clockProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static SyncFactory create(Provider<PumpApi> dbProvider, Provider<LimaManager> clockProvider, Provider<CoroutineDispatcher> schedulerProvider) {
        return new SyncFactory(dbProvider, clockProvider, schedulerProvider);
    }

    /**
     * Order is PumpApi, LimaManager, CoroutineDispatcher; names such as clock and scheduler do not
     * describe these types.
     */
    public static ObserveAnyPumpConnectedUseCase newInstance(PumpApi db, LimaManager clock, CoroutineDispatcher scheduler) {
        return new ObserveAnyPumpConnectedUseCase(db, clock, scheduler);
    }

    @Override
    public ObserveAnyPumpConnectedUseCase get() {
        // Each get() builds a separate use case; this factory keeps no instance between calls.
        return newInstance(dbProvider.get(), clockProvider.get(), schedulerProvider.get());
    }
}
