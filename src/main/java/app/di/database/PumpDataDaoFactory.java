/*
 * Supplies a PumpDataDao by asking DatabaseModule to derive it from a PumpDatabase. The database
 * arrives through a provider and is resolved inside get(). get() then forwards to the static
 * providePumpDataDao, which holds the null check.
 */
package app.di.database;

import app.dao.PumpDataDao;

import com.welvatec.elviepump.storage.db.PumpDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PumpDataDaoFactory implements Factory<PumpDataDao> {
    private final DatabaseModule databaseModule;

    private final javax.inject.Provider<PumpDatabase> pumpDatabaseProvider;

    public PumpDataDaoFactory(DatabaseModule databaseModule,
            javax.inject.Provider<PumpDatabase> pumpDatabaseProvider) {
        this.databaseModule = databaseModule;
        this.pumpDatabaseProvider = pumpDatabaseProvider;
    }

    public static PumpDataDaoFactory create(DatabaseModule databaseModule,
            javax.inject.Provider<PumpDatabase> pumpDatabaseProvider) {
        return new PumpDataDaoFactory(databaseModule, pumpDatabaseProvider);
    }

    public static PumpDataDao providePumpDataDao(DatabaseModule databaseModule,
            PumpDatabase pumpDatabase) {
        // A null from the module is rejected here with an exception, so callers can rely on a
        // non-null DAO.
        return Preconditions.checkNotNullFromProvides(databaseModule.providePumpDataDao(pumpDatabase));
    }

    @Override
    public PumpDataDao get() {
        // The database is requested from its provider per call and is not stored.
        return providePumpDataDao(databaseModule, pumpDatabaseProvider.get());
    }
}
