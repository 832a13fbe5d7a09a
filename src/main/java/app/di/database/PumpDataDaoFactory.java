package app.di.database;

import app.dao.PumpDataDao;

import com.welvatec.elviepump.storage.db.PumpDatabase;

import eq.d_2;
import eq.g_2;

/**
 * Gives out PumpDataDao. The module is held directly, while the database comes from a handle read
 * per call.
 */
public final class PumpDataDaoFactory implements d_2<PumpDataDao> {
    private final DatabaseModule databaseModule;

    private final jr.a_2<PumpDatabase> pumpDatabaseProvider;

    public PumpDataDaoFactory(DatabaseModule databaseModule,
            jr.a_2<PumpDatabase> pumpDatabaseProvider) {
        this.databaseModule = databaseModule;
        this.pumpDatabaseProvider = pumpDatabaseProvider;
    }

    public static PumpDataDaoFactory create(DatabaseModule databaseModule,
            jr.a_2<PumpDatabase> pumpDatabaseProvider) {
        return new PumpDataDaoFactory(databaseModule, pumpDatabaseProvider);
    }

    /**
     * The module receives the database as an argument, and the returned DAO passes through g_2.d.
     */
    public static PumpDataDao providePumpDataDao(DatabaseModule databaseModule,
            PumpDatabase pumpDatabase) {
        return g_2.d(databaseModule.providePumpDataDao(pumpDatabase));
    }

    /**
     * The database is fetched on each call. Whether it is the same instance each time is decided
     * by its handle.
     */
    @Override
    public PumpDataDao get() {
        return providePumpDataDao(databaseModule, pumpDatabaseProvider.get());
    }
}
