/*
 * Checks that the database module upgrades a version-1 database. The test writes the old schema
 * and one user session with plain SQLite into a folder of its own and marks the file as version 1.
 * It then opens the file through DatabaseModule and reads the session back on a worker thread. The
 * old row stores 0.0 ounces, so the 3.5 asserted at the end can only come from the upgrade,
 * computed from the 100 ml.
 */
package app.di.database

import android.app.Application
import android.content.ContextWrapper
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File
import java.util.concurrent.Executors

@RunWith(AndroidJUnit4::class)
class DatabaseModuleTest {
    @Test
    fun migratesFromVersion1ThroughTheModule() {
        // The started app keeps its own database open (and reopens it when closed): the old version is
        // written where an application of its own keeps its databases.
        val started: Application = ApplicationProvider.getApplicationContext()
        // A folder under filesDir keeps the old file apart from the database the running app
        // already holds.
        val dir = File(started.filesDir, "old-install").apply { mkdirs() }
        // The base context sends getDatabasePath into dir, so DatabaseModule, given this app,
        // opens the file written below. getApplicationContext returns this object, so a caller
        // asking for the application context still gets the redirect and not the started
        // application.
        val app = object : Application() {
            init { attachBaseContext(object : ContextWrapper(started) { override fun getDatabasePath(name: String) = File(dir, name) }) }
            override fun getApplicationContext() = this
        }
        // Resolves to dir/pump-database through the override above.
        val file = app.getDatabasePath("pump-database")
        // use closes this handle before the module opens the same file.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE `users` (`id` INTEGER NOT NULL, `lastSessionsUpdatedInSeconds` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            old.execSQL("CREATE TABLE `userSessions` (`id` TEXT NOT NULL, `startedAtInSeconds` INTEGER NOT NULL, `finishedAtInSeconds` INTEGER NOT NULL, `updatedAtInSeconds` INTEGER NOT NULL, `syncedAtInSeconds` INTEGER NOT NULL, `utcOffset` TEXT NOT NULL, `rawOffsetInMillis` INTEGER NOT NULL, `totalVolumeLeftInMl` INTEGER NOT NULL, `totalVolumeRightInMl` INTEGER NOT NULL, `totalVolumeLeftInOz` REAL NOT NULL, `totalVolumeRightInOz` REAL NOT NULL, `durationLeft` INTEGER NOT NULL, `durationRight` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `isRemovedByUser` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`userId`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            old.execSQL("CREATE TABLE `pumpSessions` (`id` TEXT NOT NULL, `systemId` TEXT NOT NULL, `batteryLevelStart` INTEGER NOT NULL, `batteryLevelEnd` INTEGER NOT NULL, `bleSpecVersion` TEXT NOT NULL, `bottleSize` INTEGER NOT NULL, `valnoRo` INTEGER NOT NULL, `startedAtInSeconds` INTEGER NOT NULL, `finishedAtInSeconds` INTEGER NOT NULL, `firmwareVersion` TEXT NOT NULL, `hardwareVersion` TEXT NOT NULL, `userSessionId` TEXT NOT NULL, `syncedAtInSeconds` INTEGER NOT NULL, `temperatureStart` INTEGER NOT NULL, `temperatureEnd` INTEGER NOT NULL, `volumeStart` INTEGER NOT NULL, `volumeEnd` INTEGER NOT NULL, `volumeRangeStart` INTEGER NOT NULL, `volumeRangeEnd` INTEGER NOT NULL, `runtime` INTEGER NOT NULL, `metadata` BLOB NOT NULL, PRIMARY KEY(`id`))")
            old.execSQL("CREATE TABLE `pumpSessionHardwareData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hardwareData` BLOB NOT NULL, `pumpSessionId` TEXT NOT NULL, FOREIGN KEY(`pumpSessionId`) REFERENCES `pumpSessions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            old.execSQL("CREATE TABLE `pumpSessionConfiguration` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `configuration` BLOB NOT NULL, `pumpSessionId` TEXT NOT NULL, FOREIGN KEY(`pumpSessionId`) REFERENCES `pumpSessions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            // User 1 is the parent row that the session's userId refers to.
            old.execSQL("INSERT INTO users VALUES (?, ?)", arrayOf<Any>(1, 7))
            // The session is named old and runs from second 100 to 200. Its offset is +01:00, with
            // 3 600 000 ms, which is one hour. It has 100 ml left and 20 ml right, 0.0 ounces on
            // both sides, durations of 100, userId 1, and is not removed.
            old.execSQL("INSERT INTO userSessions VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", arrayOf<Any>("old", 100, 200, 200, 0, "+01:00", 3_600_000, 100, 20, 0.0, 0.0, 100, 100, 1, 0))
            // Setting user_version to 1 makes the module see the file as old and take its upgrade
            // path from version 1.
            old.version = 1
        }
        val db = DatabaseModule(app).providePumpDatabase()
        // Room rejects main-thread queries by default, so the read runs on one worker thread and
        // get() waits for it. first() throws if no session named old is left.
        val s = Executors.newSingleThreadExecutor().submit<app.pump.storage.UserSessionEntity> { db.cloudSessionDao().getSessionsByName("old").first() }.get()
        // 100 ml is 3.3814 fl oz, stored on the 0.25 step.
        assertEquals(3.5, s.totalVolumeLeftInOz, 1e-9)
        db.close()
    }
}
