package com.welvatec.elviepump.ui.firmwarepuma

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.DaggerAppComponent
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.TestPumpApplication
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import app.firmware5.FirmwareReader
import com.welvatec.elviepump.connection.service.ConnectionService
import com.welvatec.elviepump.data.domain.model.PumaChipType
import firmware.ble.FakeBootloaderPump
import firmwaresuccess.FirmwareSuccessfulFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import standin.SimulatedPumaPump
import com.welvatec.elviepump.waitFor
import com.welvatec.elviepump.waitUntil
import com.welvatec.elviepump.connectedThrough

/**
 * PUMA firmware update to success: with a PUMA on older firmware connected, the update screen
 * writes the bundled image through the pump's bootloader, waits for the restarted pump to be
 * connected again and ends on the success screen.
 */
@RunWith(AndroidJUnit4::class)
class PumaFirmwareUpdateTest {

    private val app = ApplicationProvider.getApplicationContext<PumpApplication>()
    private val bootloader = FakeBootloaderPump()
    private val pump = SimulatedPumaPump(firmwareVersion = "1.0.0").also { it.bootloader = bootloader.connection; TestPumpApplication.pumps += it }

    @Test
    fun theUpdateWritesTheBundledImageAndSucceeds() {
        val component = PumpApplication.applicationComponent as DaggerAppComponent
        val pumpApi = component.pumpApi
        // The connection service reconnects only for a signed-in user.
        component.pumpPreferences.setRefreshToken("token")
        pump.connectedThrough(SolvaVo.PUMA, pumpApi::registerDevice)
        val info = PumpInfo(pump.macAddress, pump.name, SolvaVo.PUMA)

        val image = FirmwareReader(app).readFirmwareOrThrow(PumaChipType.STM32F413)
        val intent = Intent(app, PumaFirmwareActivity::class.java).putExtra("key_firmware_mac_address", pump.macAddress)
        Robolectric.buildActivity(PumaFirmwareActivity::class.java, intent).setup().use { screen ->
            waitFor(seconds = 30) { bootloader.flashImage().takeIf { it.contentEquals(image) } }
            // The pump restarts into the new image for longer than the connection's own retries
            // last, so the app drops it; once it is back, the connection service connects it again.
            pump.restart(offlineMillis = 5000, firmwareVersion = "2.0.0")
            waitUntil(seconds = 30) { pumpApi.parseIndex(pump.macAddress) == null }
            Thread.sleep(2000)
            val reconnect = Intent(app, ConnectionService::class.java).putExtra("CONNECT_USING_MAC", info)
            val service = Robolectric.buildService(ConnectionService::class.java, reconnect).create().startCommand(0, 1)
            try {
                waitFor(seconds = 30) { screen.get().supportFragmentManager.fragments.singleOrNull() as? FirmwareSuccessfulFragment }
            } finally {
                service.destroy()
            }
        }
    }
}
