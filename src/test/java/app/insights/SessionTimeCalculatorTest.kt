/*
 * Stores a user and four sessions through the DAOs on a background thread, reads them back through
 * the repository, and checks the session-time figures up to 40000 s.
 */
package app.insights

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.di.database.DatabaseModule
import app.pump.storage.UserEntity
import app.pump.storage.UserSessionEntity
import app.sessions.SessionsRepository
import domain.DomainSessionTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.util.concurrent.Executors

/**
 * The session-time insight over sessions stored through the app's DAO: sessions longer than
 * 5400 s or finishing before they start are left out of the total and the count; none gives zero.
 */
@RunWith(AndroidJUnit4::class)
class SessionTimeCalculatorTest {

    @Test
    fun totalsOnlyValidStoredSessionsAndIsZeroWithoutThem() {
        val db = DatabaseModule(ApplicationProvider.getApplicationContext<Application>()).providePumpDatabase()
        // The DAO writes and the blocking read run on this one thread, and each get() waits for
        // its task.
        val io = Executors.newSingleThreadExecutor()
        val repository = SessionsRepository(db.pumpErrorDao(), db.cloudSessionDao(), db.descriptorDao(), db)
        io.submit {
            db.descriptorDao().updateState(UserEntity())
            // a lasts 600 s and b exactly 5400 s, so both count; c lasts 5401 s and d ends before
            // it starts, leaving 2 sessions and 600 + 5400 = 6000 s.
            db.cloudSessionDao().insertSession(UserSessionEntity(id = "a", startedAtInSeconds = 1000, finishedAtInSeconds = 1600))
            db.cloudSessionDao().insertSession(UserSessionEntity(id = "b", startedAtInSeconds = 5000, finishedAtInSeconds = 10400))
            db.cloudSessionDao().insertSession(UserSessionEntity(id = "c", startedAtInSeconds = 20000, finishedAtInSeconds = 25401))
            db.cloudSessionDao().insertSession(UserSessionEntity(id = "d", startedAtInSeconds = 30000, finishedAtInSeconds = 29000))
        }.get()
        // The flowable's first emission is the stored list.
        val sessions = io.submit<List<domain.DomainUserSession>> { repository.observeUserSessionsFlowable().blockingFirst() }.get()

        // The start is the earliest session start, 1000; the finish is the 40000 passed in.
        assertEquals(
            DomainSessionTime(startedAtInSeconds = 1000, finishedAtInSeconds = 40000, totalCount = 2, totalTime = 6000.0),
            SessionTimeCalculator().calculate(sessions, 40000).toResult()
        )
        // With no sessions only the passed-in finish is set, and the count and total keep their
        // defaults.
        assertEquals(
            DomainSessionTime(finishedAtInSeconds = 40000),
            SessionTimeCalculator().calculate(emptyList(), 40000).toResult()
        )
        db.close()
    }
}
