package app.pump2

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.DaggerAppComponent
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.TestPumpApplication
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.data.domain.model.DomainPumpState
import com.welvatec.elviepump.data.domain.model.PumaChipType
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import standin.SimulatedPumaPump
import com.welvatec.elviepump.waitUntil

/**
 * The connection job's PUMA side: the app's PUMA manager bonds and connects a new pump, runs the
 * set-up reads, and reports the pump's state in its slot (battery, pumping state, bottle, chip).
 */
@RunWith(AndroidJUnit4::class)
class PumaConnectionTest {

    private val app = ApplicationProvider.getApplicationContext<PumpApplication>()
    private val pump = SimulatedPumaPump(battery = 64).also { TestPumpApplication.pumps += it }
    private val pumpApi = (PumpApplication.applicationComponent as DaggerAppComponent).pumpApi

    @Test
    fun aNewPumaIsBondedConnectedAndReportsItsState() {
        val connecting = pumpApi.registerDevice(PumpInfo(pump.macAddress, pump.name, SolvaVo.PUMA)).test()
        pump.acceptPairing(app)
        waitUntil { connecting.completions() > 0 || connecting.errorCount() > 0 }
        connecting.assertComplete()

        assertEquals(0, pumpApi.parseIndex(pump.macAddress))
        assertEquals(DomainPumpState.PRIMED_STATE, pumpApi.observeSettings(0).blockingFirst().pumpState)
        assertEquals(PumaChipType.STM32F413, pumpApi.observeChipType(0).blockingFirst())
        // The battery is read once the store is attached, then notified.
        pumpApi.observeBottle(0).filter { it.level == 64 }.timeout(5, TimeUnit.SECONDS).blockingFirst()
        pump.battery = 30
        pumpApi.observeBottle(0).filter { it.level == 30 }.timeout(5, TimeUnit.SECONDS).blockingFirst()
    }
}
