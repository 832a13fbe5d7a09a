/*
 * Assembles SyncMergingSessions from a PumpApi, a FinishAndSyncSessions and a
 * MergeSessionIdUseCase. The latter two are the types UseCaseFactory and StoreFactory in this
 * package build. get() resolves the three providers in that order and passes them through
 * newInstance.
 */
package app.inject.data;

import app.pump2.PumpApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ControllerFactory implements Factory<SyncMergingSessions> {

    private final Provider<PumpApi> contextProvider;

    /**
     * Supplies FinishAndSyncSessions; useCaseProvider and storeProvider are only labels for the
     * types they hold.
     */
    private final Provider<FinishAndSyncSessions> useCaseProvider;

    private final Provider<MergeSessionIdUseCase> storeProvider;

    public ControllerFactory(Provider<PumpApi> contextProvider, Provider<FinishAndSyncSessions> useCaseProvider, Provider<MergeSessionIdUseCase> storeProvider) {
        this.contextProvider = contextProvider;
        this.useCaseProvider = useCaseProvider;
        this.storeProvider = storeProvider;
    }

    public static ControllerFactory create(Provider<PumpApi> contextProvider, Provider<FinishAndSyncSessions> useCaseProvider, Provider<MergeSessionIdUseCase> storeProvider) {
        return new ControllerFactory(contextProvider, useCaseProvider, storeProvider);
    }

    /**
     * Order is PumpApi, FinishAndSyncSessions, MergeSessionIdUseCase, matching the
     * SyncMergingSessions constructor.
     */
    public static SyncMergingSessions newInstance(PumpApi context, FinishAndSyncSessions useCase, MergeSessionIdUseCase store) {
        return new SyncMergingSessions(context, useCase, store);
    }

    @Override
    public SyncMergingSessions get() {
        return newInstance(contextProvider.get(), useCaseProvider.get(), storeProvider.get());
    }
}
