/*
 * Supplies PumpDatabase straight from DatabaseModule. It is the only factory in this package whose
 * module call takes no arguments and whose only field is the module.
 */
package app.di.database;

import com.welvatec.elviepump.storage.db.PumpDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PumpDatabaseFactory implements Factory<PumpDatabase> {
    private final DatabaseModule databaseModule;

    public PumpDatabaseFactory(DatabaseModule databaseModule) {
        this.databaseModule = databaseModule;
    }

    public static PumpDatabaseFactory create(DatabaseModule databaseModule) {
        return new PumpDatabaseFactory(databaseModule);
    }

    public static PumpDatabase provideDatabase(DatabaseModule databaseModule) {
        // A null database from the module throws here instead of reaching the DAO factories that
        // ask for one.
        return Preconditions.checkNotNullFromProvides(databaseModule.providePumpDatabase());
    }

    @Override
    public PumpDatabase get() {
        return provideDatabase(databaseModule);
    }
}
