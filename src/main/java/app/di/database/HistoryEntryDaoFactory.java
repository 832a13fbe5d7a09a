/*
 * Supplies a HistoryEntryDao derived from a PumpDatabase by DatabaseModule. The database is
 * fetched lazily through its provider inside get(), which then goes through the static provide
 * method. The static method also serves callers that have a resolved database.
 */
package app.di.database;

import app.dao.HistoryEntryDao;

import com.welvatec.elviepump.storage.db.PumpDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HistoryEntryDaoFactory implements Factory<HistoryEntryDao> {
    private final DatabaseModule databaseModule;

    private final javax.inject.Provider<PumpDatabase> pumpDatabaseProvider;

    public HistoryEntryDaoFactory(DatabaseModule databaseModule, javax.inject.Provider<PumpDatabase> pumpDatabaseProvider) {
        this.databaseModule = databaseModule;
        this.pumpDatabaseProvider = pumpDatabaseProvider;
    }

    public static HistoryEntryDaoFactory create(DatabaseModule databaseModule,
            javax.inject.Provider<PumpDatabase> pumpDatabaseProvider) {
        return new HistoryEntryDaoFactory(databaseModule, pumpDatabaseProvider);
    }

    public static HistoryEntryDao provideHistoryEntryDao(DatabaseModule databaseModule,
            PumpDatabase pumpDatabase) {
        // A null from the module call is turned into an immediate exception here, so no caller
        // ever receives a null DAO.
        return Preconditions.checkNotNullFromProvides(databaseModule.provideHistoryEntryDao(pumpDatabase));
    }

    @Override
    public HistoryEntryDao get() {
        // Nothing is cached: each call asks the provider and the module again.
        return provideHistoryEntryDao(databaseModule, pumpDatabaseProvider.get());
    }
}
