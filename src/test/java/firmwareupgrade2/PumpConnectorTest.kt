/*
 * Checks how PumpConnector picks a connection from the API's device snapshot for a firmware
 * upgrade. The API proxy serves a mutable map as the snapshot and records each MAC it is asked to
 * remove. The start function records each connection it receives and returns an empty stream. The
 * first call must pick the initialized connection with the asked MAC and skip the uninitialized
 * one with the same MAC. The second call, with the map cleared, must emit the no-pump failure and
 * remove that MAC.
 */
package firmwareupgrade2

import app.pump2.PumpApi
import app.pump2.PumpConnection
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.data.domain.model.MacAddress
import com.welvatec.elviepump.data.domain.model.PumaChipType
import firmware.FirmwareUpgradeState.UPGRADE_FAILED_NO_CONNECTED_PUMP
import firmware.PumaPartialFirmwareStateChange
import firmware.PumaPartialFirmwareStateChange.FirmwareUpgradeChanged
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

/** The PUMA firmware screen finds the pump to upgrade through PumpConnector. */
class PumpConnectorTest {

    private val removed = mutableListOf<MacAddress>()
    private val devices = mutableMapOf<Int, pump.connection.PumpConnection>()

    /**
     * Every method other than the two handled here returns null.
     */
    private val api = Proxy.newProxyInstance(PumpApi::class.java.classLoader, arrayOf(PumpApi::class.java)) { _, method, args ->
        when (method.name) {
            "getDevicesSnapshot" -> devices
            "removeDeviceByMac" -> { removed += args[0] as MacAddress; Unit }
            else -> null
        }
    } as PumpApi

    /**
     * equals and hashCode are answered by identity, because the handler's null could not be
     * unboxed to their primitive return types.
     */
    private fun puma(mac: String, initialized: Boolean) =
        Proxy.newProxyInstance(PumpConnection::class.java.classLoader, arrayOf(PumpConnection::class.java)) { proxy, method, args ->
            when (method.name) {
                "getPumpInfo" -> PumpInfo(mac, "Pump", SolvaVo.PUMA)
                "getChipType" -> PumaChipType.STM32F413
                "isInitialized" -> initialized
                "equals" -> proxy === args[0]
                "hashCode" -> System.identityHashCode(proxy)
                else -> null
            }
        } as PumpConnection

    private val upgraded = mutableListOf<PumpConnection>()
    private val start: (PumpConnection) -> Observable<PumaPartialFirmwareStateChange> = {
        upgraded += it
        Observable.empty()
    }

    @Test
    fun `upgrades the initialized pump with the asked MAC, and with none left reports no pump and forgets the last one`() {
        val ready = puma("AA:00:00:00:00:02", initialized = true)
        devices[0] = puma("AA:00:00:00:00:01", initialized = true)
        devices[1] = puma("AA:00:00:00:00:02", initialized = false)
        // This entry has the same MAC as the uninitialized one at key 1, so only the initialized
        // flag tells them apart.
        devices[2] = ready
        val connector = PumpConnector(api)

        // start returns an empty stream, so the call completes without emitting.
        connector.withConnectedPump(MacAddress("AA:00:00:00:00:02"), start).test().assertComplete()
        assertEquals(listOf<PumpConnection>(ready), upgraded)

        devices.clear()
        connector.withConnectedPump(MacAddress("AA:00:00:00:00:02"), start).test()
            .assertValue(FirmwareUpgradeChanged(UPGRADE_FAILED_NO_CONNECTED_PUMP))
        assertEquals(listOf(MacAddress("AA:00:00:00:00:02")), removed)
        // No upgrade was started for the empty snapshot.
        assertEquals(1, upgraded.size)
    }
}
