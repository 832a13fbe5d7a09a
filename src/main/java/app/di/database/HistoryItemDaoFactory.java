package app.di.database;

import app.dao.HistoryItemDao;

import com.welvatec.elviepump.storage.db.PumpDatabase;

import eq.d_2;
import eq.g_2;

/**
 * Gives out HistoryItemDao from the module. The module is held directly, while the database comes
 * from a handle.
 */
public final class HistoryItemDaoFactory implements d_2<HistoryItemDao> {
    private final DatabaseModule databaseModule;

    private final jr.a_2<PumpDatabase> pumpDatabaseProvider;

    public HistoryItemDaoFactory(DatabaseModule databaseModule,
            jr.a_2<PumpDatabase> pumpDatabaseProvider) {
        this.databaseModule = databaseModule;
        this.pumpDatabaseProvider = pumpDatabaseProvider;
    }

    public static HistoryItemDaoFactory create(DatabaseModule databaseModule,
            jr.a_2<PumpDatabase> pumpDatabaseProvider) {
        return new HistoryItemDaoFactory(databaseModule, pumpDatabaseProvider);
    }

    /**
     * Takes the database explicitly, so callers outside this factory can supply their own. The
     * result passes through g_2.d.
     */
    public static HistoryItemDao provideHistoryItemDao(DatabaseModule databaseModule,
            PumpDatabase pumpDatabase) {
        return g_2.d(databaseModule.provideHistoryItemDao(pumpDatabase));
    }

    /**
     * Fetches the database before asking the module, so a failing database fetch stops the call
     * here.
     */
    @Override
    public HistoryItemDao get() {
        return provideHistoryItemDao(databaseModule, pumpDatabaseProvider.get());
    }
}
