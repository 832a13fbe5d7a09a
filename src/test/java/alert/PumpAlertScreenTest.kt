package alert

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.DaggerAppComponent
import app.alert.ui.AlertSimpleFragment
import app.alert.ui.BatteryLowAlertFragment
import app.alert.ui.BottleFullAlertFragment
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import com.welvatec.elviepump.TestPumpApplication
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.feature.controls.activity.ControlsActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.SimulatedPumaPump
import com.welvatec.elviepump.waitFor

/**
 * The full-screen alerts (J23) raised by a connected PUMA's notifications on the live controls: a
 * low battery shows the battery-low alert, and once it is confirmed a full bottle shows the
 * bottle-full alert; a signed-in user's PUMA that loses its link shows the connection-lost alert.
 */
@RunWith(AndroidJUnit4::class)
class PumpAlertScreenTest {

    private val app = ApplicationProvider.getApplicationContext<PumpApplication>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theConnectedPumasLowBatteryAndFullBottleShowTheirAlertsOnTheControls() {
        val pump = SimulatedPumaPump().also { TestPumpApplication.pumps += it }
        val component = PumpApplication.applicationComponent as DaggerAppComponent
        val info = PumpInfo(pump.macAddress, pump.name, SolvaVo.PUMA)
        // Stored as the pairing screen stores it (the battery alert is for known PUMAs only).
        component.pumpPreferences.setKnownPumps(setOf(info))
        val connecting = component.pumpApi.registerDevice(info).test()
        pump.acceptPairing(app)
        waitFor { connecting.takeIf { it.completions() > 0 || it.errorCount() > 0 } }
        connecting.assertComplete()
        Robolectric.buildActivity(ControlsActivity::class.java, Intent(app, ControlsActivity::class.java)).setup().use {
            val fragments = it.get().supportFragmentManager
            idle()

            pump.battery = 15

            val battery = waitFor { fragments.fragments.filterIsInstance<BatteryLowAlertFragment>().singleOrNull() }
            battery.requireView().findViewById<View>(R.id.secondButton).performClick()
            idle()
            pump.bottle = 4 // full

            waitFor { fragments.fragments.filterIsInstance<BottleFullAlertFragment>().singleOrNull() }
        }
    }

    @Test
    fun theConnectedPumasLostLinkShowsTheConnectionLostAlertOnTheControls() {
        val pump = SimulatedPumaPump().also { TestPumpApplication.pumps += it }
        val component = PumpApplication.applicationComponent as DaggerAppComponent
        val info = PumpInfo(pump.macAddress, pump.name, SolvaVo.PUMA)
        component.pumpPreferences.setKnownPumps(setOf(info))
        // Only a signed-in user's known pump raises it.
        component.pumpPreferences.setRefreshToken("refresh")
        val connecting = component.pumpApi.registerDevice(info).test()
        pump.acceptPairing(app)
        waitFor { connecting.takeIf { it.completions() > 0 || it.errorCount() > 0 } }
        connecting.assertComplete()
        Robolectric.buildActivity(ControlsActivity::class.java, Intent(app, ControlsActivity::class.java)).setup().use {
            val fragments = it.get().supportFragmentManager
            idle()

            pump.restart(offlineMillis = 60_000)

            waitFor { fragments.fragments.filterIsInstance<AlertSimpleFragment>().singleOrNull() }
        }
    }
}
