/*
 * Checks two conversions from a PumpStatus for PUMA and for LIMA. The first gives the vacuum level
 * label with its two button flags, and the second gives the battery level with its low flag.
 */
package app.pump.state

import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.data.domain.model.DomainPumpMode
import com.welvatec.elviepump.data.domain.model.DomainPumpState
import com.welvatec.elviepump.data.domain.model.DomainVacuumLevel
import com.welvatec.elviepump.data.domain.model.DomainValnoRo
import domain.BatteryLevel as Battery
import domain.PumpStatus
import org.junit.Assert.assertEquals
import org.junit.Test

class PumpStateRulesTest {
    /**
     * Mode and side are fixed, so only the pump state and the vacuum level vary between cases.
     */
    private fun status(state: DomainPumpState, level: DomainVacuumLevel) =
        PumpStatus(state, level, DomainPumpMode.EXPRESSION, DomainValnoRo.LEFT)

    @Test
    fun vacuumLevelButtonsFollowTheProductLimitsAndThePumpState() {
        // PUMA levels run -3..+3 shown as 1..7, and only while pumping; LIMA 0..9 shown as 1..10, whenever on.
        assertEquals(VacuumLevel("7", false, true), VacuumLevel(status(DomainPumpState.PUMPING_STATE, DomainVacuumLevel.PLUS_3), SolvaVo.PUMA))
        // PUMA at ZERO maps to 4 on the 1..7 scale, yet both flags are false while paused.
        assertEquals(VacuumLevel("4", false, false), VacuumLevel(status(DomainPumpState.PAUSED_STATE, DomainVacuumLevel.ZERO), SolvaVo.PUMA))
        // LIMA paused at ZERO shows 1, the bottom of its range, with the first flag true and the
        // second false, so paused still counts as on for LIMA.
        assertEquals(VacuumLevel("1", true, false), VacuumLevel(status(DomainPumpState.PAUSED_STATE, DomainVacuumLevel.ZERO), SolvaVo.LIMA))
        // With the pump off, the label is empty and both flags are false, whatever the level.
        assertEquals(VacuumLevel("", false, false), VacuumLevel(status(DomainPumpState.OFF_STATE, DomainVacuumLevel.PLUS_1), SolvaVo.LIMA))
    }

    @Test
    fun batteryIsLowAtOrBelowTheProductThresholdAndZeroWhenOff() {
        val on = status(DomainPumpState.PUMPING_STATE, DomainVacuumLevel.ZERO)
        // For PUMA, 20 counts as low and 21 does not, so the threshold is exactly 20 and
        // inclusive.
        assertEquals(BatteryLevel(20, true), BatteryLevel.fromPumpStatus(on, Battery(20), SolvaVo.PUMA))
        assertEquals(BatteryLevel(21, false), BatteryLevel.fromPumpStatus(on, Battery(21), SolvaVo.PUMA))
        // For LIMA, 16 is not low, so its threshold lies below 16.
        assertEquals(BatteryLevel(16, false), BatteryLevel.fromPumpStatus(on, Battery(16), SolvaVo.LIMA))
        val off = status(DomainPumpState.OFF_STATE, DomainVacuumLevel.ZERO)
        // With the pump off, the level reads 0 and is flagged low even though the reported battery
        // is 90.
        assertEquals(BatteryLevel(0, true), BatteryLevel.fromPumpStatus(off, Battery(90), SolvaVo.LIMA))
    }
}
