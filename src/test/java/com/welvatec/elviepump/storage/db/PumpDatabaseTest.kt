/*
 * Tests the Room database PumpDatabase in three ways: it writes and reads rows through each DAO,
 * it migrates a version 2 SQLite file built by hand, and it reads stored sessions from an RxJava
 * observable and a Kotlin Flow. Every test opens the database through openDatabase, which also
 * keeps the instance in the database field so that the @After method can close it. The context
 * hands out database files from a directory of its own, so the file the migration test writes by
 * hand is the same "pump-database" file Room opens next.
 */
package com.welvatec.elviepump.storage.db

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.database.migrations.InsightsTablesMigration
import app.database.migrations.PumpErrorsMigration
import app.database.migrations.PumpSessionColumnsMigration
import app.database.migrations.PumpSessionHardwareDataMigration
import app.database.migrations.PumpSessionsTableMigration
import app.database.migrations.UserSessionColumnsMigration
import app.pump.storage.InsightsEntity
import app.pump.storage.MilkFlowEntity
import app.pump.storage.MilkVolumeEntity
import app.pump.storage.PumpErrorEntity
import app.pump.storage.PumpSessionEntity
import app.pump.storage.PumpSessionHardwareDataEntity
import app.pump.storage.SessionTimeEntity
import app.pump.storage.UserEntity
import app.pump.storage.UserSessionEntity
import com.welvatec.elviepump.storage.db.model.DataSolvaVo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Under src/test the AndroidJUnit4 runner runs on Robolectric, so a real SQLite database is opened
 * on the JVM.
 */
@RunWith(AndroidJUnit4::class)
class PumpDatabaseTest {

    // The started app keeps its own database open (and reopens it when closed): this test's
    // databases live where an application of its own keeps them.
    private val context: Context = object : Application() {
        // attachBaseContext is protected, so only code inside this subclass can call it; that is
        // why the wrapping happens in init.
        init {
            val started: Application = ApplicationProvider.getApplicationContext()
            // mkdirs runs before SQLite opens any file here, because SQLite does not create
            // missing parent directories.
            val dir = File(started.filesDir, "database-test").apply { mkdirs() }
            // Only getDatabasePath is overridden, so every other call goes to the started app
            // while database files resolve to dir/name.
            attachBaseContext(object : ContextWrapper(started) { override fun getDatabasePath(name: String) = File(dir, name) })
        }
        // Returning itself means code that asks for the application context still gets the
        // redirected database path, not the started app's.
        override fun getApplicationContext() = this
    }
    /**
     * Stays null when a test never opens the database; openDatabase fills it, and close reads it.
     */
    private var database: PumpDatabase? = null

    // Built the way DatabaseModule builds it (same file name and migrations); DAO calls run on the
    // test thread.
    private fun openDatabase(): PumpDatabase =
        Room.databaseBuilder(context, PumpDatabase::class.java, "pump-database")
            .addMigrations(
                InsightsTablesMigration(),
                PumpErrorsMigration(),
                PumpSessionColumnsMigration(),
                PumpSessionHardwareDataMigration(),
                PumpSessionsTableMigration(),
                UserSessionColumnsMigration()
            )
            .allowMainThreadQueries()
            .build()
            .also { database = it }

    @After
    fun close() {
        // Closes only the instance openDatabase opened last; the safe call skips the close when
        // nothing was opened.
        database?.close()
    }

    @Test
    fun storesAndReadsSessionsThroughTheDaos() {
        val db = openDatabase()
        val users = db.descriptorDao()
        // A new database has no user row yet.
        assertFalse(users.hasState())
        users.updateState(UserEntity())
        // After both writes exactly one row remains, with id 1 and 42 seconds, which the next two
        // asserts confirm.
        users.saveState(UserEntity(lastSessionsUpdatedInSeconds = 42))
        assertEquals(UserEntity(1, 42), users.getState())
        assertEquals(1, users.getStateCount())

        // The session is written with values for most fields so that the equality checks below
        // compare a full row.
        val session = UserSessionEntity(
            id = "session-1",
            startedAtInSeconds = 1_700_000_000,
            finishedAtInSeconds = 1_700_000_600,
            totalVolumeLeftInMl = 60,
            totalVolumeRightInMl = 40,
            totalVolumeLeftInOz = 2.0,
            totalVolumeRightInOz = 1.25,
            durationLeft = 600,
            durationRight = 600,
            pumaPumpSessionIds = "p1,p2",
            editedByUser = true
        )
        val sessions = db.cloudSessionDao()
        // The user row written above exists before the session is inserted; in the version 2
        // schema userSessions has a foreign key to users.
        sessions.insertSession(session)
        assertTrue(sessions.hasSession("session-1"))
        assertEquals(listOf(session), sessions.getSessionsByName("session-1"))
        assertEquals(session, sessions.getSessionByName("session-1").blockingGet())
        // The count query called with 1 finds the single session inserted above.
        assertEquals(1, sessions.getSessionCount(1))
        // updateSession returns a Completable, and blockingAwait waits for the write before the
        // read on the next line.
        sessions.updateSession(session.copy(isRemovedByUser = true)).blockingAwait()
        // Once isRemovedByUser is set, the session comes back from the deleted-sessions query,
        // with the flag stored.
        assertEquals(listOf(session.copy(isRemovedByUser = true)), sessions.getDeletedUserSessions().blockingGet())

        val pumpSessions = db.pumpErrorDao()
        // The pump session is written first because hardware data rows refer to it by
        // pumpSessionId, which is a foreign key in the version 2 schema.
        pumpSessions.updateRecord(
            PumpSessionEntity(id = "pump-1", systemId = "sys", userSessionId = "session-1", orderId = 3, solvaVo = DataSolvaVo.LIMA)
        )
        pumpSessions.insertSetting(PumpSessionHardwareDataEntity(hardwareData = byteArrayOf(1, 2), pumpSessionId = "pump-1", orderId = 3))
        assertTrue(pumpSessions.hasProfile("pump-1"))
        // The type is looked up by the user session id, not by the pump session id.
        assertEquals(DataSolvaVo.LIMA, pumpSessions.observeTypeByName("session-1").blockingGet())
        // Lookup by system id, type and order id (sys, LIMA, 3) finds pump-1.
        assertEquals("pump-1", pumpSessions.buildDataKey("sys", DataSolvaVo.LIMA, 3))
        // Gives back the order ids, here only 3, for that system id and type.
        assertEquals(listOf(3), pumpSessions.getIdsByType("sys", DataSolvaVo.LIMA).blockingGet())
        // assertArrayEquals compares the contents, because ByteArray equality checks identity.
        assertArrayEquals(byteArrayOf(1, 2), pumpSessions.getSettingByKey("pump-1")!!.hardwareData)
        // Nothing written in this test answers getProfileByName for pump-1, so the result is null.
        assertNull(pumpSessions.getProfileByName("pump-1"))

        // Each insert returns the generated row id; these ids become the references that the
        // insights row stores.
        val flowId = db.pumaSessionDao().insertItem(MilkFlowEntity(leftFlow = 1.5))
        val volumeId = db.limaSessionDao().insertRecord(MilkVolumeEntity(rightVolume = 2.5))
        val timeId = db.userProfileDao().insertDevice(SessionTimeEntity(totalTime = 3.5))
        db.sessionDao().insertEntry(InsightsEntity(timestampInSeconds = 5, milkFlowId = flowId, milkVolumeId = volumeId, sessionTimeId = timeId))
        // The latest insights entry comes back holding the generated flow id.
        assertEquals(flowId, db.sessionDao().getLatestEntry().blockingGet().milkFlowId)

        val errors = db.deletedUserDao()
        errors.insertTag(PumpErrorEntity(pumpID = "pump", exception = byteArrayOf(7)))
        // A second error for the same pumpID is stored as well, so the list holds 2 rows.
        errors.insertTag(PumpErrorEntity(pumpID = "pump", exception = byteArrayOf(8)))
        // The rows are read back so that they carry their generated ids, which deleteTag needs to
        // match a row.
        val stored = errors.getAllTags().blockingGet()
        assertEquals(2, stored.size)
        // Deleting the first row leaves only the last one.
        errors.deleteTag(stored.first())
        assertEquals(listOf(stored.last()), errors.getAllTags().blockingGet())
    }

    @Test
    fun migratesAVersion2DatabaseToTheCurrentSchema() {
        // The schema of version 2: the tables of version 10 without the columns and tables that
        // the migrations from 2 on add.
        val file = context.getDatabasePath("pump-database")
        // The file is the same one openDatabase uses; use closes the handle before Room opens the
        // file.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE `users` (`id` INTEGER NOT NULL, `lastSessionsUpdatedInSeconds` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            old.execSQL("CREATE TABLE `userSessions` (`id` TEXT NOT NULL, `startedAtInSeconds` INTEGER NOT NULL, `finishedAtInSeconds` INTEGER NOT NULL, `updatedAtInSeconds` INTEGER NOT NULL, `syncedAtInSeconds` INTEGER NOT NULL, `utcOffset` TEXT NOT NULL, `rawOffsetInMillis` INTEGER NOT NULL, `totalVolumeLeftInMl` INTEGER NOT NULL, `totalVolumeRightInMl` INTEGER NOT NULL, `totalVolumeLeftInOz` REAL NOT NULL, `totalVolumeRightInOz` REAL NOT NULL, `durationLeft` INTEGER NOT NULL, `durationRight` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `isRemovedByUser` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`userId`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            old.execSQL("CREATE TABLE `pumpSessions` (`id` TEXT NOT NULL, `systemId` TEXT NOT NULL, `batteryLevelStart` INTEGER NOT NULL, `batteryLevelEnd` INTEGER NOT NULL, `bleSpecVersion` TEXT NOT NULL, `bottleSize` INTEGER NOT NULL, `valnoRo` INTEGER NOT NULL, `startedAtInSeconds` INTEGER NOT NULL, `finishedAtInSeconds` INTEGER NOT NULL, `firmwareVersion` TEXT NOT NULL, `hardwareVersion` TEXT NOT NULL, `userSessionId` TEXT NOT NULL, `syncedAtInSeconds` INTEGER NOT NULL, `temperatureStart` INTEGER NOT NULL, `temperatureEnd` INTEGER NOT NULL, `volumeStart` INTEGER NOT NULL, `volumeEnd` INTEGER NOT NULL, `volumeRangeStart` INTEGER NOT NULL, `volumeRangeEnd` INTEGER NOT NULL, `runtime` INTEGER NOT NULL, `metadata` BLOB NOT NULL, PRIMARY KEY(`id`))")
            old.execSQL("CREATE TABLE `pumpSessionHardwareData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hardwareData` BLOB NOT NULL, `pumpSessionId` TEXT NOT NULL, FOREIGN KEY(`pumpSessionId`) REFERENCES `pumpSessions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            old.execSQL("CREATE TABLE `pumpSessionConfiguration` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `configuration` BLOB NOT NULL, `pumpSessionId` TEXT NOT NULL, FOREIGN KEY(`pumpSessionId`) REFERENCES `pumpSessions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            // One user (1, 7); the bound values follow the column order of the CREATE statement
            // above.
            old.execSQL("INSERT INTO users VALUES (?, ?)", arrayOf<Any>(1, 7))
            // Fifteen values, one for each userSessions column in declared order; userId is 1,
            // which matches the user row.
            old.execSQL(
                "INSERT INTO userSessions VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                arrayOf<Any>("old", 100, 200, 200, 0, "+01:00", 3_600_000, 30, 20, 1.0, 0.75, 100, 100, 1, 0)
            )
            // Twenty-one values, one for each pumpSessions column; userSessionId "old" links it to
            // the session above, and the metadata blob is one byte.
            old.execSQL(
                "INSERT INTO pumpSessions VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                arrayOf<Any>("pump-old", "sys", 90, 80, "1.0", 150, 2, 100, 200, "fw", "hw", "old", 0, 30, 31, 0, 50, 0, 100, 100, byteArrayOf(9))
            )
            // Sets SQLite's user_version, which Room reads to pick the migrations to run, starting
            // at 2.
            old.version = 2
        }

        // Opening runs the registered migrations from 2 to the current version; without
        // fallbackToDestructiveMigration, Room fails to open if any step on that path is missing.
        val db = openDatabase()
        val migrated = db.cloudSessionDao().getSessionByName("old").blockingGet()
        // Columns the migrations add take their defaults on existing rows: 0, an empty string and
        // null.
        assertEquals(0L, migrated.deletedAtInSeconds)
        assertEquals("", migrated.pumaPumpSessionIds)
        assertNull(migrated.editedByUser)
        // Data that was already in the row survives the migration.
        assertEquals(30, migrated.totalVolumeLeftInMl)
        assertEquals(UserEntity(1, 7), db.descriptorDao().getState())
        val pumpSessions = db.pumpErrorDao()
        // A pump session that existed before the migration reads back as PUMA.
        assertEquals(DataSolvaVo.PUMA, pumpSessions.observeTypeByName("old").blockingGet())
        assertTrue(pumpSessions.hasProfile("pump-old"))
        // Inserting and reading a milk flow row checks that the table the migrations add can be
        // used.
        val flowId = db.pumaSessionDao().insertItem(MilkFlowEntity(leftFlow = 1.0))
        // The 0.0 delta asks for an exact match of the double.
        assertEquals(1.0, db.pumaSessionDao().getItemById(flowId).blockingGet().leftFlow, 0.0)
    }

    @Test
    fun observedQueriesEmitTheStoredSessions() {
        val db = openDatabase()
        // The user row is written first so that the session's reference to users has a row to
        // point to.
        db.descriptorDao().updateState(UserEntity())
        val session = UserSessionEntity(id = "s", startedAtInSeconds = 10, finishedAtInSeconds = 20, durationLeft = 10)
        db.cloudSessionDao().insertSession(session)
        // The timeout makes blockingFirst fail after 5 seconds instead of blocking forever when
        // nothing is emitted.
        val observed = db.cloudSessionDao().observeSessionsOfType(1).timeout(5, TimeUnit.SECONDS).blockingFirst()
        assertEquals(listOf(session), observed)
        // runBlocking runs the Flow on the test thread, and withTimeout stops the wait after 5000
        // ms.
        val last = runBlocking { withTimeout(5_000) { db.cloudSessionDao().getSessionFlow(1).first() } }
        assertEquals(session, last)
    }
}
