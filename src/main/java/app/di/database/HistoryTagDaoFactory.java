/*
 * Hands out a HistoryTagDao that DatabaseModule derives from a PumpDatabase. The database is not
 * touched when the factory is built, only when get() runs. The static provide method performs the
 * actual module call and its null check.
 */
package app.di.database;

import app.dao.HistoryTagDao;

import com.welvatec.elviepump.storage.db.PumpDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HistoryTagDaoFactory implements Factory<HistoryTagDao> {
    private final DatabaseModule databaseModule;

    private final javax.inject.Provider<PumpDatabase> pumpDatabaseProvider;

    public HistoryTagDaoFactory(DatabaseModule databaseModule,
            javax.inject.Provider<PumpDatabase> pumpDatabaseProvider) {
        this.databaseModule = databaseModule;
        this.pumpDatabaseProvider = pumpDatabaseProvider;
    }

    public static HistoryTagDaoFactory create(DatabaseModule databaseModule,
            javax.inject.Provider<PumpDatabase> pumpDatabaseProvider) {
        return new HistoryTagDaoFactory(databaseModule, pumpDatabaseProvider);
    }

    public static HistoryTagDao provideHistoryTagDao(DatabaseModule databaseModule,
            PumpDatabase pumpDatabase) {
        // checkNotNullFromProvides makes a null DAO a hard failure at creation time.
        return Preconditions.checkNotNullFromProvides(databaseModule.provideHistoryTagDao(pumpDatabase));
    }

    @Override
    public HistoryTagDao get() {
        // Each get() makes a new provider call and a new module call, so any reuse of the DAO has
        // to come from the module or the database.
        return provideHistoryTagDao(databaseModule, pumpDatabaseProvider.get());
    }
}
