/*
 * Builds a HistoryRecordDao from a PumpDatabase through DatabaseModule. create and the public
 * constructor do the same thing. get() resolves the database provider each time and then calls
 * provideHistoryRecordDao, which callers with a resolved database can also use.
 */
package app.di.database;

import app.dao.HistoryRecordDao;

import com.welvatec.elviepump.storage.db.PumpDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HistoryRecordDaoFactory implements Factory<HistoryRecordDao> {
    private final DatabaseModule databaseModule;

    private final javax.inject.Provider<PumpDatabase> pumpDatabaseProvider;

    public HistoryRecordDaoFactory(DatabaseModule databaseModule,
            javax.inject.Provider<PumpDatabase> pumpDatabaseProvider) {
        this.databaseModule = databaseModule;
        this.pumpDatabaseProvider = pumpDatabaseProvider;
    }

    public static HistoryRecordDaoFactory create(DatabaseModule databaseModule,
            javax.inject.Provider<PumpDatabase> pumpDatabaseProvider) {
        return new HistoryRecordDaoFactory(databaseModule, pumpDatabaseProvider);
    }

    public static HistoryRecordDao provideHistoryRecordDao(DatabaseModule databaseModule,
            PumpDatabase pumpDatabase) {
        // The returned DAO is checked for null; a null from the module becomes an exception at
        // this point rather than a later NullPointerException.
        return Preconditions.checkNotNullFromProvides(databaseModule.provideHistoryRecordDao(pumpDatabase));
    }

    @Override
    public HistoryRecordDao get() {
        // The module instance is reused, while the database comes fresh from its provider on each
        // call.
        return provideHistoryRecordDao(databaseModule, pumpDatabaseProvider.get());
    }
}
