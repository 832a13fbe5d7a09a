package app.insights

import domain.DomainUserSession
import domain.MilkFlow
import domain.MilkVolume
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The milk-volume and milk-flow insights: per side, only sessions with milk (and, for flow, pumping
 * time) on that side count as usable; no sessions give zero figures.
 */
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
}
