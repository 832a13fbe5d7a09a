package app.di.database;

import app.dao.HistoryRecordDao;

import com.welvatec.elviepump.storage.db.PumpDatabase;

import eq.d_2;
import eq.g_2;

/**
 * Gives out HistoryRecordDao. The module is kept as a value and the database is read from its
 * handle on every get().
 */
public final class HistoryRecordDaoFactory implements d_2<HistoryRecordDao> {
    private final DatabaseModule databaseModule;

    private final jr.a_2<PumpDatabase> pumpDatabaseProvider;

    public HistoryRecordDaoFactory(DatabaseModule databaseModule,
            jr.a_2<PumpDatabase> pumpDatabaseProvider) {
        this.databaseModule = databaseModule;
        this.pumpDatabaseProvider = pumpDatabaseProvider;
    }

    public static HistoryRecordDaoFactory create(DatabaseModule databaseModule,
            jr.a_2<PumpDatabase> pumpDatabaseProvider) {
        return new HistoryRecordDaoFactory(databaseModule, pumpDatabaseProvider);
    }

    /**
     * The module builds the DAO from the given database, and its result passes through g_2.d
     * before return.
     */
    public static HistoryRecordDao provideHistoryRecordDao(DatabaseModule databaseModule,
            PumpDatabase pumpDatabase) {
        return g_2.d(databaseModule.provideHistoryRecordDao(pumpDatabase));
    }

    /**
     * The database is fetched on every call. A single shared database depends on that handle's
     * binding.
     */
    @Override
    public HistoryRecordDao get() {
        return provideHistoryRecordDao(databaseModule, pumpDatabaseProvider.get());
    }
}
