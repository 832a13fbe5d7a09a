package com.welvatec.elviepump.connection.service

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.DaggerAppComponent
import app.injection2.PumpState2
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.TestPumpApplication
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.data.domain.model.MacAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.SimulatedLimaPump
import java.time.Duration

/**
 * The connection service (J24) asked to auto-connect, as the app asks it when it comes to the
 * foreground: it finds the known LIMA pump (paired before), connects it and stays in the foreground
 * with its "Connection" notification while the pump is connected.
 */
@RunWith(AndroidJUnit4::class)
class ConnectionServiceTest {

    private val app = ApplicationProvider.getApplicationContext<PumpApplication>()

    private fun <T : Any> await(read: () -> T?): T {
        val deadline = System.currentTimeMillis() + 5_000
        var value = read()
        while (value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            // Robolectric's clock moves only when told: the service's waits run on the main looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            value = read()
        }
        assertNotNull(value)
        return value!!
    }

    @Test
    fun autoConnectConnectsTheKnownPumpInTheForeground() {
        val component = PumpApplication.applicationComponent as DaggerAppComponent
        val pump = SimulatedLimaPump().also { TestPumpApplication.pumps += it }
        pump.acceptPairing(app)
        val known = PumpInfo(MacAddress(pump.macAddress), pump.name, SolvaVo.LIMA)
        component.pumpPreferences.setKnownPumps(setOf(known))
        app.appSettings.setRefreshToken("refresh")

        val intent = Intent(app, ConnectionService::class.java).putExtra("AUTO_CONNECT", 0L)
        val controller = Robolectric.buildService(ConnectionService::class.java, intent).create().startCommand(0, 1)
        try {
            val service = controller.get()
            val notification = await { shadowOf(service).lastForegroundNotification }
            assertEquals("Connection", notification.channelId)
            assertEquals(PumpState2.Connected(known), component.limaManager.deviceInfo())
        } finally {
            controller.destroy()
        }
    }
}
