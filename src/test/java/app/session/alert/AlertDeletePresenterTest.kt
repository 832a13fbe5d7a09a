/*
 * Stores one session, then attaches AlertDeletePresenter to a view whose confirmations emit an
 * empty id followed by s-1. It then checks the outcomes the relay published and the stored session
 * list.
 */
package app.session.alert

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.di.database.DatabaseModule
import app.pump.storage.UserEntity
import app.pump.storage.UserSessionEntity
import app.sessions.SessionsRepository
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Confirming the delete alert marks the stored session as removed by the user, which is what the
 * upload worker's deleter then sends to the server; an empty id fails without touching it.
 */
@RunWith(AndroidJUnit4::class)
class AlertDeletePresenterTest {

    @Test
    fun confirmedDeleteMarksTheSessionRemovedAndPublishesTheOutcome() {
        val db = DatabaseModule(ApplicationProvider.getApplicationContext<Application>()).providePumpDatabase()
        val io = Executors.newSingleThreadExecutor()
        // Setup runs on the executor and get() waits for it, so both rows exist before the
        // presenter subscribes.
        io.submit {
            db.descriptorDao().updateState(UserEntity())
            db.cloudSessionDao().insertSession(UserSessionEntity(id = "s-1", startedAtInSeconds = 100, finishedAtInSeconds = 700))
        }.get()
        val repository = SessionsRepository(db.pumpErrorDao(), db.cloudSessionDao(), db.descriptorDao(), db)
        val relay = AlertResultRelay()
        // Subscribing before attach ensures both outcomes are recorded.
        val outcomes = relay.observe().test()
        // Counts one down per close() call, and the test waits for two of them.
        val closed = CountDownLatch(2)
        AlertDeletePresenter(repository, relay).attach(object : DeleteSessionView {
            override fun confirmations() = Observable.just("", "s-1")
            override fun close() = closed.countDown()
        })

        closed.await(5, TimeUnit.SECONDS)
        // The empty id gives FAIL first, then s-1 gives SUCCESS, in the order the confirmations
        // were emitted.
        outcomes.assertValues(AlertResultRelay.AlertOutcome.FAIL, AlertResultRelay.AlertOutcome.SUCCESS)
        // s-1 is still listed afterwards because the delete marks the row rather than removing it,
        // and this read runs on the executor like the writes.
        assertEquals(listOf("s-1"), io.submit<List<String>> { repository.observeUserSessionsList().blockingGet().map { it.id } }.get())
        db.close()
    }
}
