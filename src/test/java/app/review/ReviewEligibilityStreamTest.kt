/*
 * Builds ReviewEligibilityStream from a real database, preference store and configuration, with
 * every ConnectionStreams scheduler backed by one single-thread executor. Each check subscribes
 * anew and counts what the stream emits before it ends, as sessions are added and the review is
 * marked shown.
 */
package app.review

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth.AuthGraph
import app.di.ConfigurationModule
import app.di.database.DatabaseModule
import app.pump.storage.UserEntity
import app.schedulers.ConnectionStreams
import app.settings.KnownPumpsPreferences
import app.settings.PreferenceMigration
import app.settings.ProductPreferences
import app.settings.PumpPreferences
import com.google.gson.Gson
import preferences.PreferenceStoreImpl
import app.pump.storage.UserSessionEntity
import app.sessions.SessionsRepository
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The review prompt becomes due when the user's PUMA sessions reach the configured count
 * (rating.user.puma.session.count, 5 in the shipped config), and never once it has been shown.
 */
@RunWith(AndroidJUnit4::class)
class ReviewEligibilityStreamTest {

    @Test
    fun dueAtTheConfiguredSessionCountUntilShown() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val db = DatabaseModule(context).providePumpDatabase()
        // One executor runs both the database writes and the stream's work, so a write submitted
        // with get() has finished before the next subscription reads.
        val io = Executors.newSingleThreadExecutor()
        val gson = Gson()
        // The same store is passed as both of the first two PumpPreferences arguments.
        val store = PreferenceStoreImpl(context.getSharedPreferences("review", 0))
        val prefs = PumpPreferences(
            store, store, KnownPumpsPreferences(gson, store),
            ProductPreferences(gson, store, AuthGraph.proxy { _, _ -> }), gson, PreferenceMigration()
        )
        val onIo = Schedulers.from(io)
        // The session threshold comes from the app's configuration, so the counts of 4 and 5 below
        // only hold while that value is 5.
        val config = ConfigurationModule(context).let { it.provideConfiguration(it.provideConfigurationManager()) }
        val stream = ReviewEligibilityStream(
            SessionsRepository(db.pumpErrorDao(), db.cloudSessionDao(), db.descriptorDao(), db),
            config, prefs, object : ConnectionStreams {
                override val connectedStream = onIo
                override val disconnectedStream = onIo
                override val errorStream = onIo
                override val readyStream = onIo
            }
        )
        // get() blocks until the insert has run, and each session gets ids derived from n, so the
        // ids never clash.
        fun addSession(n: Int) = io.submit {
            db.cloudSessionDao().insertSession(UserSessionEntity(id = "s-$n", pumaPumpSessionIds = "p-$n"))
        }.get()
        // Subscribes anew and waits until the stream ends or five seconds pass, then returns how
        // many values arrived.
        fun emissions() = stream().test().awaitDone(5, TimeUnit.SECONDS).valueCount()

        // A user row is stored before any session is added.
        io.submit { db.descriptorDao().updateState(UserEntity()) }.get()
        (1..4).forEach(::addSession)
        // Four sessions are one below the threshold and give no emission.
        assertEquals(0, emissions())
        addSession(5)
        // The fifth session reaches the threshold and gives exactly one emission.
        assertEquals(1, emissions())
        prefs.setReviewAlertShown()
        // Once the alert is marked shown, the same five sessions give no emission.
        assertEquals(0, emissions())
        db.close()
    }
}
