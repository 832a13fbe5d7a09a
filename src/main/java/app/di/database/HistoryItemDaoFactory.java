/*
 * Produces a HistoryItemDao by passing a PumpDatabase to DatabaseModule. The only state is the
 * module and the database provider, both fixed at construction. get() resolves the provider and
 * forwards to the static method, which holds the null check.
 */
package app.di.database;

import app.dao.HistoryItemDao;

import com.welvatec.elviepump.storage.db.PumpDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HistoryItemDaoFactory implements Factory<HistoryItemDao> {
    private final DatabaseModule databaseModule;

    private final javax.inject.Provider<PumpDatabase> pumpDatabaseProvider;

    public HistoryItemDaoFactory(DatabaseModule databaseModule,
            javax.inject.Provider<PumpDatabase> pumpDatabaseProvider) {
        this.databaseModule = databaseModule;
        this.pumpDatabaseProvider = pumpDatabaseProvider;
    }

    public static HistoryItemDaoFactory create(DatabaseModule databaseModule,
            javax.inject.Provider<PumpDatabase> pumpDatabaseProvider) {
        return new HistoryItemDaoFactory(databaseModule, pumpDatabaseProvider);
    }

    public static HistoryItemDao provideHistoryItemDao(DatabaseModule databaseModule,
            PumpDatabase pumpDatabase) {
        // If provideHistoryItemDao returns null, this line throws, so a bad module binding is
        // caught where the DAO is built.
        return Preconditions.checkNotNullFromProvides(databaseModule.provideHistoryItemDao(pumpDatabase));
    }

    @Override
    public HistoryItemDao get() {
        // The provider is consulted per call; no DAO is kept by this factory.
        return provideHistoryItemDao(databaseModule, pumpDatabaseProvider.get());
    }
}
