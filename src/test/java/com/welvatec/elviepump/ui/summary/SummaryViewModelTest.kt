/*
 * Builds a real database, preferences and sessions repository around the summary view model. It
 * seeds one stored session, then drives loadUserSession and saveUserSession against it. All
 * database work and the view model's blocking calls go through one single-thread executor, and
 * each submit().get() finishes before the next step, so seeding, loading, saving and reading back
 * happen in a fixed order. The pump API and analytics tracker are proxies that return null from
 * every call, and the config reader returns only empty or zero values.
 */
package com.welvatec.elviepump.ui.summary

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.config.ConfigReader
import app.di.database.DatabaseModule
import app.meltavel.UnsupportedIntPreferenceSource
import app.pump.storage.UserEntity
import app.pump.storage.UserSessionEntity
import app.pump2.PumpApi
import app.session.alert.AlertResultRelay
import app.sessions.SessionsRepository
import app.settings.KnownPumpsPreferences
import app.settings.PreferenceMigration
import app.settings.ProductPreferences
import app.settings.PumpPreferences
import com.google.gson.Gson
import datetime.Clock
import domain.VolumeUnit
import firstsession.FirstSessionBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import preferences.PreferenceStoreImpl
import java.lang.reflect.Proxy
import java.util.concurrent.Executors

/**
 * The summary screen's load and save path over a stored session: it loads in the preferred unit,
 * an edited start and volume are written back with the session length kept, and saving an
 * unchanged session writes nothing.
 */
@RunWith(AndroidJUnit4::class)
class SummaryViewModelTest {

    @Test
    fun editedSessionIsSavedAndUnchangedOneIsNot() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val db = DatabaseModule(context as Application).providePumpDatabase()
        val io = Executors.newSingleThreadExecutor()
        io.submit {
            db.descriptorDao().updateState(UserEntity())
            // The session lasts 600 seconds, from 1000 to 1600; the save below must keep that
            // length when the start moves.
            db.cloudSessionDao().insertSession(UserSessionEntity(id = "s-1", startedAtInSeconds = 1000, finishedAtInSeconds = 1600,
                totalVolumeLeftInMl = 60, totalVolumeLeftInOz = 2.0, durationLeft = 600))
        }.get()
        // This one store backs every preference argument below.
        val store = PreferenceStoreImpl(context.getSharedPreferences("summary", Context.MODE_PRIVATE))
        val gson = Gson()
        // Every call on this proxy returns null, so it serves only as a constructor argument.
        val tracker = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(analytics.tracking.AnalyticsTracker::class.java)) { _, _, _ -> null }
        val preferences = PumpPreferences(store, store, KnownPumpsPreferences(gson, store),
            ProductPreferences(gson, store, tracker as analytics.tracking.AnalyticsTracker), gson, PreferenceMigration())
        val config = object : ConfigReader {
            override fun getString(id: String) = ""
            override fun getStringList(id: String) = emptyList<String>()
            override fun getLong(id: String) = 0L
            override fun getDouble(id: String) = 0.0
            override fun getInt(id: String) = 0
        }
        val repository = SessionsRepository(db.pumpErrorDao(), db.cloudSessionDao(), db.descriptorDao(), db)
        val pumpApi = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PumpApi::class.java)) { _, _, _ -> null } as PumpApi
        val viewModel = SummaryViewModel(pumpApi, config, repository, UnsupportedIntPreferenceSource(preferences),
            AlertResultRelay(), Clock(), FirstSessionBridge(), preferences)

        // toList collects every action loadUserSession emits, and the blocking wait runs on the
        // executor thread.
        val loaded = io.submit<List<SummaryAction>> { viewModel.loadUserSession("s-1").toList().blockingGet() }.get()
        // Only the last action carries the retrieved session.
        val session = (loaded.last() as SummaryAction.UserSessionRetrievedState).userSessionData
        // The stored 60 ml comes back as 60.0 with unit ML, the 600-second length and offset
        // +00:00.
        assertEquals(UserSessionUiData("s-1", 1000, "+00:00", 60.0, 0.0, 60.0, 0.0, VolumeUnit.ML, 600, 0), session)

        val edited = session.copy(startedAtInSeconds = 5000, volumeLeftPicker = 120.0)
        // Moving the start from 1000 to 5000 and setting 120 in the left picker makes
        // saveUserSession emit 1.
        assertEquals(1, io.submit<Int> { viewModel.saveUserSession(edited).blockingFirst() }.get())
        val saved = io.submit<domain.DomainUserSession> { repository.getUserSessionById("s-1") }.get()
        // The finish follows the start, 5000 + 600 = 5600, so the session length is kept, and the
        // row is flagged as edited by the user.
        assertEquals(listOf(5000L, 5600L, 120, true), listOf(saved.startedAtInSeconds, saved.finishedAtInSeconds, saved.totalVolumeLeftInMl, saved.editedByUser))
        assertTrue(saved.updatedAtInSeconds > 0)

        val reloaded = io.submit<List<SummaryAction>> { viewModel.loadUserSession("s-1").toList().blockingGet() }.get()
        val unchanged = (reloaded.last() as SummaryAction.UserSessionRetrievedState).userSessionData
        // Saving exactly what was just loaded emits 0, so an unchanged session writes nothing.
        assertEquals(0, io.submit<Int> { viewModel.saveUserSession(unchanged).blockingFirst() }.get())
        db.close()
    }
}
