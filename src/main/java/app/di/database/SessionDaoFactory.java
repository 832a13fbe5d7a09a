/*
 * Returns a SessionDao obtained from DatabaseModule for a given PumpDatabase. The factory holds
 * the module and a database provider and resolves the provider lazily in get(). get() then passes
 * the database to the static provide method.
 */
package app.di.database;

import app.dao.SessionDao;

import com.welvatec.elviepump.storage.db.PumpDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionDaoFactory implements Factory<SessionDao> {
    private final DatabaseModule databaseModule;

    private final javax.inject.Provider<PumpDatabase> pumpDatabaseProvider;

    public SessionDaoFactory(DatabaseModule databaseModule,
            javax.inject.Provider<PumpDatabase> pumpDatabaseProvider) {
        this.databaseModule = databaseModule;
        this.pumpDatabaseProvider = pumpDatabaseProvider;
    }

    public static SessionDaoFactory create(DatabaseModule databaseModule,
            javax.inject.Provider<PumpDatabase> pumpDatabaseProvider) {
        return new SessionDaoFactory(databaseModule, pumpDatabaseProvider);
    }

    public static SessionDao provideSessionDao(DatabaseModule databaseModule,
            PumpDatabase pumpDatabase) {
        // Null from the module becomes an exception here rather than a null SessionDao.
        return Preconditions.checkNotNullFromProvides(databaseModule.provideSessionDao(pumpDatabase));
    }

    @Override
    public SessionDao get() {
        // The provider is read afresh on every call.
        return provideSessionDao(databaseModule, pumpDatabaseProvider.get());
    }
}
