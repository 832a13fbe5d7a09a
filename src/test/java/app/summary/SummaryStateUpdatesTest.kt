package app.summary

import com.welvatec.elviepump.ui.summary.UserSessionUiData
import domain.DomainUserSession
import domain.VolumeUnit
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The edited summary is saved with both millilitre and ounce volumes worked out from the unit the
 * user picked in, a moved start keeps the session length, and the session is marked edited.
 */
class SummaryStateUpdatesTest {

    private val stored = DomainUserSession(id = "s-1", startedAtInSeconds = 1000, finishedAtInSeconds = 1600)

    @Test
    fun savedVolumesFollowThePickedUnit() {
        val inOunces = UserSessionUiData("s-1", 5000, "+00:00", 2.5, 1.0, 0.0, 0.0, VolumeUnit.OZ)
        assertEquals(
            stored.copy(startedAtInSeconds = 5000, finishedAtInSeconds = 5600, totalVolumeLeftInMl = 75, totalVolumeRightInMl = 30,
                totalVolumeLeftInOz = 2.5, totalVolumeRightInOz = 1.0, editedByUser = true),
            inOunces.withUpdatedSession(stored)
        )
        val inMillilitres = UserSessionUiData("s-1", 1000, "+00:00", 120.0, 0.0, 0.0, 0.0, VolumeUnit.ML)
        assertEquals(
            stored.copy(totalVolumeLeftInMl = 120, totalVolumeLeftInOz = 4.0, editedByUser = true),
            inMillilitres.withUpdatedSession(stored)
        )
    }
}
