/*
 * Drives the live controls with simulated pumps and waits for each pump notification to appear as
 * a full-screen alert fragment in the controls activity. Each test first makes a pump known and
 * connected through the app's own component. It then opens the controls with onTheControls and
 * changes the simulated pump while the activity is live, so the alert comes from the running app
 * rather than from a direct call. Alerts are found by polling the fragment list with waitFor until
 * exactly one fragment of the expected type is present.
 */
package alert

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentManager
import app.DaggerAppComponent
import app.alert.ui.AlertSimpleFragment
import app.alert.ui.BatteryLowAlertFragment
import app.alert.ui.BottleFullAlertFragment
import app.pump.storage.UserEntity
import app.pump.storage.UserSessionEntity
import app.ui.alert.PersonalizePumpAlertFragment
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import com.welvatec.elviepump.TestPumpApplication
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.data.domain.model.DomainPumpState
import com.welvatec.elviepump.feature.controls.activity.ControlsActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.welvatec.elviepump.waitFor
import standin.SimulatedLimaPump
import standin.SimulatedPumaPump
import java.util.concurrent.Executors
import com.welvatec.elviepump.connectedThrough

/**
 * The full-screen alerts raised by a connected PUMA's notifications on the live controls: a
 * low battery shows the battery-low alert, and once it is confirmed a full bottle shows the
 * bottle-full alert; a signed-in user's PUMA that loses its link shows the connection-lost alert; a
 * session pumping past three minutes on newer firmware, after five stored sessions, shows the
 * personalize-pump alert.
 */
@RunWith(AndroidJUnit4::class)
class PumpAlertScreenTest {

    /**
     * An empty compose rule sets up no activity of its own, so the Compose nodes it finds belong
     * to the ControlsActivity that Robolectric builds in each test.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<PumpApplication>()

    /**
     * Runs every task queued on the main looper, so posted UI work such as fragment transactions
     * has happened before the next step reads the fragments.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Read on each access and cast to the generated component, which gives the tests the
     * preferences, pump API, LIMA manager and database.
     */
    private val component get() = PumpApplication.applicationComponent as DaggerAppComponent

    /** A known PUMA (stored as the pairing screen stores it: the alerts are for known PUMAs), connected. */
    private fun connected(pump: SimulatedPumaPump = SimulatedPumaPump()): SimulatedPumaPump {
        // Adds the pump to the test application's simulated pumps before it is stored or
        // connected.
        TestPumpApplication.pumps += pump
        val info = PumpInfo(pump.macAddress, pump.name, SolvaVo.PUMA)
        // Replaces the whole known-pump set with just this pump.
        component.pumpPreferences.setKnownPumps(setOf(info))
        // Registers the pump with the app's pump API and hands it back, so the caller can change
        // its readings afterwards.
        return pump.connectedThrough(SolvaVo.PUMA, component.pumpApi::registerDevice)
    }

    /** Runs [block] with the live controls open, then closes them. */
    private fun <T> onTheControls(block: (FragmentManager) -> T): T =
        Robolectric.buildActivity(ControlsActivity::class.java, Intent(app, ControlsActivity::class.java)).setup().use {
            // Lets the activity's startup work finish before block looks at the fragments; the
            // controller is closed when block returns or throws.
            idle()
            block(it.get().supportFragmentManager)
        }

    @Test
    fun theConnectedPumasLowBatteryAndFullBottleShowTheirAlertsOnTheControls() {
        val pump = connected()
        onTheControls { fragments ->
            pump.battery = 15

            // 15 is below the level of 20 at which PumpAlertsTest sees the battery alert raised.
            // singleOrNull keeps waitFor waiting while there is no battery alert in the manager,
            // or more than one.
            val battery = waitFor { fragments.fragments.filterIsInstance<BatteryLowAlertFragment>().singleOrNull() }
            // Pressing the second button closes the battery alert; the bottle change comes
            // afterwards because the alert queue shows one alert at a time.
            battery.requireView().findViewById<View>(R.id.secondButton).performClick()
            // Lets the dismissal settle on the main looper before the bottle reading changes.
            idle()
            pump.bottle = 4 // full

            // The bottle-full alert can only appear once the battery alert is gone.
            waitFor { fragments.fragments.filterIsInstance<BottleFullAlertFragment>().singleOrNull() }
        }
    }

    @Test
    fun aLimaConnectingWithALowBatteryShowsTheBatteryLowAlertOnTheControls() {
        // The pump already reports 15 when it connects, so the alert comes from its first reading
        // rather than from a change.
        val pump = SimulatedLimaPump(battery = 15).also { TestPumpApplication.pumps += it }
        component.pumpPreferences.setKnownPumps(setOf(PumpInfo(pump.macAddress, pump.name, SolvaVo.LIMA)))
        // The controls open before the LIMA connects through the LIMA manager, so they are live
        // when its first battery reading arrives.
        onTheControls { fragments ->
            pump.connectedThrough(SolvaVo.LIMA, component.limaManager::connect)

            waitFor { fragments.fragments.filterIsInstance<BatteryLowAlertFragment>().singleOrNull() }
        }
    }

    @Test
    fun theConnectedPumasLostLinkShowsTheConnectionLostAlertOnTheControls() {
        // Only a signed-in user's known pump raises it.
        component.pumpPreferences.setRefreshToken("refresh")
        val pump = connected()
        onTheControls { fragments ->
            pump.restart(offlineMillis = 60_000)

            // The pump restarts and stays offline for 60_000 ms; the connection-lost alert is an
            // AlertSimpleFragment.
            waitFor { fragments.fragments.filterIsInstance<AlertSimpleFragment>().singleOrNull() }
        }
    }

    @Test
    fun aPumpingSessionPastThreeMinutesOnNewerFirmwareAfterFiveSessionsShowsThePersonalizeAlert() {
        // Writes a user row and six stored sessions on a separate thread; six is one more than the
        // five in the test name. get() blocks until the writes are done, so they are in place
        // before the pump connects.
        Executors.newSingleThreadExecutor().submit {
            component.database.descriptorDao().updateState(UserEntity())
            repeat(6) { component.database.cloudSessionDao().insertSession(UserSessionEntity(id = "s-$it", pumaPumpSessionIds = "p-$it")) }
        }.get()
        // Firmware 7.21.0 is the newer firmware that this alert needs.
        val pump = connected(SimulatedPumaPump(firmwareVersion = "7.21.0"))
        onTheControls { fragments ->
            compose.onNodeWithTag("Play/Pause button").performClick()
            // Waits until the settings for slot 0 report pumping, so the tick below counts as
            // pumping time.
            waitFor { component.pumpApi.observeSettings(0).blockingFirst().takeIf { it.pumpState == DomainPumpState.PUMPING_STATE } }

            // Advances the simulated pump by 180, matching the three minutes in the test name.
            pump.tick(180)

            waitFor { fragments.fragments.filterIsInstance<PersonalizePumpAlertFragment>().singleOrNull() }
        }
    }
}
