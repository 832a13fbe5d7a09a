package alert

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.pump.model.BottleState
import com.welvatec.elviepump.alert.legacy.AlertType
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.data.domain.model.MacAddress
import com.welvatec.elviepump.libraries.bluetooth.core.models.BottleStatus
import domain.BatteryLevel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Battery-low and bottle-full alerts raised from the pump's readings go through the app's alert
 * queue one at a time: the next one shows once the screen closes the current one.
 */
@RunWith(AndroidJUnit4::class)
class PumpAlertsTest {

    @Test
    fun lowBatteryAndFullBottleAreQueuedAndShownInTurn() {
        val graph = AlertGraph()
        graph.preferences.setKnownPumps(setOf(PumpInfo(MacAddress("AA:BB:CC:DD:EE:01"), "Pump", SolvaVo.PUMA)))
        val shown = graph.coordinator.getDismissedAlerts().map { it.name }.test()

        graph.battery[0].onNext(BatteryLevel(21))
        assertEquals(emptyList<String>(), shown.values())
        graph.battery[0].onNext(BatteryLevel(20))
        graph.bottle[1].onNext(BottleState(150, 0, 150, BottleStatus.FULL.value))
        assertEquals(listOf("BATTERY_PUMA"), shown.values())

        graph.coordinator.showAlert(AlertType.BATTERY_PUMA)
        assertEquals(listOf("BATTERY_PUMA", "NONE", "BOTTLE"), shown.values())
    }
}
