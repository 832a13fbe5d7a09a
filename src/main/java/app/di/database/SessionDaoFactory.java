package app.di.database;

import app.dao.SessionDao;

import com.welvatec.elviepump.storage.db.PumpDatabase;

import eq.d_2;
import eq.g_2;

/**
 * Gives out SessionDao from the module. The module is held as a value and the database comes from
 * a handle.
 */
public final class SessionDaoFactory implements d_2<SessionDao> {
    private final DatabaseModule databaseModule;

    private final jr.a_2<PumpDatabase> pumpDatabaseProvider;

    public SessionDaoFactory(DatabaseModule databaseModule,
            jr.a_2<PumpDatabase> pumpDatabaseProvider) {
        this.databaseModule = databaseModule;
        this.pumpDatabaseProvider = pumpDatabaseProvider;
    }

    public static SessionDaoFactory create(DatabaseModule databaseModule,
            jr.a_2<PumpDatabase> pumpDatabaseProvider) {
        return new SessionDaoFactory(databaseModule, pumpDatabaseProvider);
    }

    /**
     * The database is passed in explicitly, and the module's result passes through g_2.d.
     */
    public static SessionDao provideSessionDao(DatabaseModule databaseModule,
            PumpDatabase pumpDatabase) {
        return g_2.d(databaseModule.provideSessionDao(pumpDatabase));
    }

    /**
     * Fetches the database on each call before the module is asked for the DAO.
     */
    @Override
    public SessionDao get() {
        return provideSessionDao(databaseModule, pumpDatabaseProvider.get());
    }
}
