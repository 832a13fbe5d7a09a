/*
 * Produces a PumpStateStore that DatabaseModule builds from a PumpDatabase. The database provider
 * is queried only when get() runs. get() then passes the result to the static
 * providePumpStateStore, which callers holding a database may use directly.
 */
package app.di.database;

import app.dao.PumpStateStore;

import com.welvatec.elviepump.storage.db.PumpDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PumpStateStoreFactory implements Factory<PumpStateStore> {
    private final DatabaseModule databaseModule;

    private final javax.inject.Provider<PumpDatabase> pumpDatabaseProvider;

    public PumpStateStoreFactory(DatabaseModule databaseModule,
            javax.inject.Provider<PumpDatabase> pumpDatabaseProvider) {
        this.databaseModule = databaseModule;
        this.pumpDatabaseProvider = pumpDatabaseProvider;
    }

    public static PumpStateStoreFactory create(DatabaseModule databaseModule,
            javax.inject.Provider<PumpDatabase> pumpDatabaseProvider) {
        return new PumpStateStoreFactory(databaseModule, pumpDatabaseProvider);
    }

    public static PumpStateStore providePumpStateStore(DatabaseModule databaseModule,
            PumpDatabase pumpDatabase) {
        // A null store from the module throws at this point, so a missing binding shows up at
        // construction of the store.
        return Preconditions.checkNotNullFromProvides(databaseModule.providePumpStateStore(pumpDatabase));
    }

    @Override
    public PumpStateStore get() {
        // No instance is retained; every call asks the provider and the module again.
        return providePumpStateStore(databaseModule, pumpDatabaseProvider.get());
    }
}
