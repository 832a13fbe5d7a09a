/*
 * Supplies a HistoryDeviceDao by handing a PumpDatabase, taken from a provider, to DatabaseModule.
 * get() resolves the database first and then calls the static provide method. Callers that already
 * hold a database can call that method directly and skip the factory instance.
 */
package app.di.database;

import app.dao.HistoryDeviceDao;

import com.welvatec.elviepump.storage.db.PumpDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HistoryDeviceDaoFactory implements Factory<HistoryDeviceDao> {
    private final DatabaseModule databaseModule;

    private final javax.inject.Provider<PumpDatabase> pumpDatabaseProvider;

    public HistoryDeviceDaoFactory(DatabaseModule databaseModule,
            javax.inject.Provider<PumpDatabase> pumpDatabaseProvider) {
        this.databaseModule = databaseModule;
        this.pumpDatabaseProvider = pumpDatabaseProvider;
    }

    public static HistoryDeviceDaoFactory create(DatabaseModule databaseModule,
            javax.inject.Provider<PumpDatabase> pumpDatabaseProvider) {
        return new HistoryDeviceDaoFactory(databaseModule, pumpDatabaseProvider);
    }

    public static HistoryDeviceDao provideHistoryDeviceDao(DatabaseModule databaseModule,
            PumpDatabase pumpDatabase) {
        // checkNotNullFromProvides throws rather than pass on a null DAO, so a module that returns
        // null fails here instead of at the first query.
        return Preconditions.checkNotNullFromProvides(databaseModule.provideHistoryDeviceDao(pumpDatabase));
    }

    @Override
    public HistoryDeviceDao get() {
        // The database provider is asked again on every get(); whether that yields one shared
        // database depends on how the provider is bound.
        return provideHistoryDeviceDao(databaseModule, pumpDatabaseProvider.get());
    }
}
