package app.insights

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.room.Room
import com.welvatec.elviepump.storage.db.PumpDatabase
import app.injection.InsightsData
import app.injection.InsightsRepository
import app.pump.storage.UserEntity
import app.pump.storage.UserSessionEntity
import app.sessions.SessionsRepository
import domain.DomainUserSession
import domain.MilkFlow
import domain.MilkVolume
import insights2.InsightsSessionTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.util.concurrent.Executors

/**
 * The milk-volume and milk-flow insights: per side, only sessions with milk (and, for flow, pumping
 * time) on that side count as usable; no sessions give zero figures. The tracker stores them for
 * the insights screen as the stored sessions change.
 */
@RunWith(AndroidJUnit4::class)
class MilkInsightsCalculatorTest {

    private val sessions = listOf(
        DomainUserSession(id = "a", startedAtInSeconds = 1000, totalVolumeLeftInMl = 60, totalVolumeRightInMl = 40, durationLeft = 600, durationRight = 0),
        DomainUserSession(id = "b", startedAtInSeconds = 500, totalVolumeLeftInMl = 120, durationLeft = 600, durationRight = 300)
    )

    @Test
    fun averagesUsableSessionsPerSide() {
        assertEquals(
            MilkVolume(0, 500, 9000, 90.0, 40.0, 2, 2, 2, 1),
            MilkVolumeCalculator().calculate(sessions, 9000).toResult()
        )
        // Left: 180 ml over 1200 s; right: session a has no right-side time and b no right milk.
        assertEquals(
            MilkFlow(0, 500, 9000, 9.0, 0.0, 2, 2, 2, 0),
            MilkFlowCalculator().calculate(sessions, 9000).toResult()
        )
    }

    @Test
    fun noSessionsGiveZeroFigures() {
        assertEquals(MilkVolume(0, 0, 9000, 0.0, 0.0, 0, 0, 0, 0), MilkVolumeCalculator().calculate(emptyList(), 9000).toResult())
        assertEquals(MilkFlow(0, 0, 9000, 0.0, 0.0, 0, 0, 0, 0), MilkFlowCalculator().calculate(emptyList(), 9000).toResult())
    }

    @Test
    fun trackerStoresTheFiguresOfTheStoredSessions() {
        // Its own database: the app started by the test runs its own tracker over the app database.
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Application>(), PumpDatabase::class.java).build()
        val io = Executors.newSingleThreadExecutor()
        io.submit {
            db.descriptorDao().updateState(UserEntity())
            db.cloudSessionDao().insertSession(UserSessionEntity(id = "a", startedAtInSeconds = 1000, finishedAtInSeconds = 1600,
                totalVolumeLeftInMl = 60, totalVolumeRightInMl = 40, durationLeft = 600))
            db.cloudSessionDao().insertSession(UserSessionEntity(id = "b", startedAtInSeconds = 500, finishedAtInSeconds = 1100,
                totalVolumeLeftInMl = 120, durationLeft = 600, durationRight = 300))
        }.get()
        val insights = InsightsRepository(db.sessionDao(), db.pumaSessionDao(), db.limaSessionDao(), db.userProfileDao())
        val tracker = SessionInsightsTracker(SessionsRepository(db.pumpErrorDao(), db.cloudSessionDao(), db.descriptorDao(), db), insights)

        tracker.observeSessions()
        var stored = InsightsData()
        for (attempt in 1..50) {
            stored = io.submit<InsightsData> { insights.loadInsights().blockingFirst() }.get()
            if (stored != InsightsData()) break
            Thread.sleep(100)
        }
        tracker.stopObserving()

        assertEquals(InsightsData(MilkFlowData(9.0, 0.0), MilkVolumeData(90.0, 40.0), InsightsSessionTime(1200.0)), stored)
        db.close()
    }
}
