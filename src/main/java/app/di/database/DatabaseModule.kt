/*
 * Supplies the app's Room database and its DAOs to the Dagger graph. providePumpDatabase opens one
 * database file named "pump-database" with seven migrations. Every DAO provider takes that
 * database as a parameter and returns one of its accessors. All providers are scoped @Singleton,
 * so each object is created once per component.
 */
package app.di.database

import android.app.Application
import androidx.room.Room
import app.dao.HistoryDeviceDao
import app.dao.HistoryEntryDao
import app.dao.HistoryItemDao
import app.dao.HistoryRecordDao
import app.dao.HistoryTagDao
import app.dao.PumpDataDao
import app.dao.PumpStateStore
import app.dao.SessionDao
import app.database.migrations.InsightsTablesMigration
import app.database.migrations.PumpErrorsMigration
import app.database.migrations.PumpSessionColumnsMigration
import app.database.migrations.PumpSessionHardwareDataMigration
import app.database.migrations.PumpSessionsTableMigration
import app.database.migrations.UserSessionColumnsMigration
import app.database.migrations.UserSessionsMigration
import com.welvatec.elviepump.storage.db.PumpDatabase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class DatabaseModule(private val application: Application) {
    @Provides
    @Singleton
    fun providePumpDatabase(): PumpDatabase {
        // Room picks migrations by their start and end versions, not by their order in this list.
        // Without a fallback to destructive migration, an upgrade that lacks a migration path
        // fails when the database opens rather than wiping data.
        return Room.databaseBuilder(
            application,
            PumpDatabase::class.java,
            "pump-database"
        ).addMigrations(
            UserSessionsMigration(),
            InsightsTablesMigration(),
            PumpErrorsMigration(),
            PumpSessionColumnsMigration(),
            PumpSessionHardwareDataMigration(),
            PumpSessionsTableMigration(),
            UserSessionColumnsMigration()
        ).build()
    }

    @Provides
    @Singleton
    fun provideHistoryEntryDao(database: PumpDatabase): HistoryEntryDao {
        // The binding type and the accessor name differ here and in the providers below. It
        // compiles only because each accessor's return type is assignable to the declared DAO
        // interface.
        return database.sessionDao()
    }

    @Provides
    @Singleton
    fun provideHistoryItemDao(database: PumpDatabase): HistoryItemDao {
        return database.pumaSessionDao()
    }

    @Provides
    @Singleton
    fun provideHistoryRecordDao(database: PumpDatabase): HistoryRecordDao {
        return database.limaSessionDao()
    }

    @Provides
    @Singleton
    fun provideHistoryTagDao(database: PumpDatabase): HistoryTagDao {
        return database.deletedUserDao()
    }

    @Provides
    @Singleton
    fun providePumpDataDao(database: PumpDatabase): PumpDataDao {
        return database.pumpErrorDao()
    }

    @Provides
    @Singleton
    fun provideHistoryDeviceDao(database: PumpDatabase): HistoryDeviceDao {
        return database.userProfileDao()
    }

    @Provides
    @Singleton
    fun providePumpStateStore(database: PumpDatabase): PumpStateStore {
        return database.descriptorDao()
    }

    @Provides
    @Singleton
    fun provideSessionDao(database: PumpDatabase): SessionDao {
        return database.cloudSessionDao()
    }
}
