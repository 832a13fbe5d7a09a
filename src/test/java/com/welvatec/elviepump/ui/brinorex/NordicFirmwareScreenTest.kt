/*
 * Drives a LIMA firmware update against a simulated pump. An alert shown through ActivityNavigator
 * opens NordicFirmwareActivity, that screen starts DfuService for the pump's address, and the test
 * walks through the abort-and-continue alert. It then fakes the DFU completion broadcast and waits
 * for the all-finished fragment. Each step waits on the fragment manager or on the started
 * intents, because the screen reaches them asynchronously.
 */
package com.welvatec.elviepump.ui.brinorex

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.DaggerAppComponent
import app.alert.firmware.FirmwareUpgradeLimaAlertFragment
import app.alert.ui.FirmwareUpgradeAlertFragment
import app.elrarex.AllFinishedFragment
import app.elrarex.InProgressFragment
import app.navigation.ActivityNavigator
import app.ui.binding.FirmwareUpgradeBinding
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.TestPumpApplication
import com.welvatec.elviepump.alert.legacy.AlertType
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.databinding.AlertCancelFirmwareUpgradeBinding
import com.welvatec.elviepump.nordicfirmware.DfuService
import domain.Alert
import no.nordicsemi.android.dfu.DfuBaseService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.SimulatedLimaPump
import com.welvatec.elviepump.connectedThrough
import com.welvatec.elviepump.waitFor

/**
 * LIMA firmware update from its alert, with the pump stand-in connected: the update screen
 * starts Nordic's DFU service on the pump (its abort asks first, and continue keeps the update:
 * the cancel-upgrade alert), and when the DFU service reports the transfer completed
 * the screen waits for the pump to come back and shows that all is finished.
 */
@RunWith(AndroidJUnit4::class)
class NordicFirmwareScreenTest {

    private val app = ApplicationProvider.getApplicationContext<PumpApplication>()
    /**
     * The simulated pump is added to TestPumpApplication.pumps when the test object is built,
     * before the test connects it.
     */
    private val pump = SimulatedLimaPump().also { TestPumpApplication.pumps += it }

    @Test
    fun theAlertStartsTheDfuAndItsCompletionEndsOnTheFinishedScreen() {
        // Connects the pump through the LIMA manager of the app's Dagger component, so the update
        // screen finds it connected.
        pump.connectedThrough(SolvaVo.LIMA, (PumpApplication.applicationComponent as DaggerAppComponent).limaManager::connect)
        // The alert carries the pump's address, name and LIMA type.
        val lima = PumpInfo(pump.macAddress, pump.name, SolvaVo.LIMA)

        // A plain FragmentActivity only hosts the alert; use closes its controller at the end.
        Robolectric.buildActivity(FragmentActivity::class.java).setup().use { host ->
            ActivityNavigator(host.get()).showAlert(Alert.LimaUpgradeElraRex(AlertType.FIRMWARE_UPGRADE_LIMA.name, lima))
            // Idling the main looper runs the pending fragment transaction that adds the alert.
            shadowOf(Looper.getMainLooper()).idle()
            // single fails the test unless exactly one such alert was added.
            val alert = host.get().supportFragmentManager.fragments.filterIsInstance<FirmwareUpgradeLimaAlertFragment>().single()
            // On this alert, the button bound as cancelButton opens the update screen.
            FirmwareUpgradeBinding.bind(alert.requireView()).cancelButton.performClick()
            val opened = shadowOf(host.get()).nextStartedActivity
            assertEquals(NordicFirmwareActivity::class.java.name, opened.component?.className)

            // The update screen is built from the intent the alert started, so it gets the same
            // extras.
            Robolectric.buildActivity(NordicFirmwareActivity::class.java, opened).setup().use { screen ->
                val dfu = waitFor(seconds = 20) {
                    generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == DfuService::class.java.name }
                }
                // DFU targets the simulated pump by its MAC address.
                assertEquals(pump.macAddress, dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS))
                val inProgress = screen.get().supportFragmentManager.fragments.single() as InProgressFragment
                // Abort asks first; continue keeps the update going.
                FirmwareUpgradeBinding.bind(inProgress.requireView()).retryButton.performClick()
                // Abort shows the cancel-upgrade alert instead of stopping the update right away.
                val cancel = waitFor { screen.get().supportFragmentManager.fragments.filterIsInstance<FirmwareUpgradeAlertFragment>().singleOrNull() }
                // The primary button means continue, which dismisses the alert.
                AlertCancelFirmwareUpgradeBinding.bind(cancel.requireView()).primaryButton.performClick()
                // The in-progress fragment is again the only fragment.
                waitFor { screen.get().supportFragmentManager.fragments.singleOrNull() as? InProgressFragment }

                // sendBroadcastSync delivers the completion to registered receivers on this thread
                // before it returns.
                LocalBroadcastManager.getInstance(app).sendBroadcastSync(
                    Intent(DfuBaseService.BROADCAST_PROGRESS)
                        .putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, pump.macAddress)
                        .putExtra(DfuBaseService.EXTRA_DATA, DfuBaseService.PROGRESS_COMPLETED)
                )
                // After the completion, the screen waits for the pump to come back and then shows
                // the finished fragment.
                waitFor { screen.get().supportFragmentManager.fragments.singleOrNull() as? AllFinishedFragment }
                // The updated pump's address is kept in the list of pumps to refresh.
                assertTrue(app.appSettings.getPumpsToRefresh().contains(pump.macAddress))
            }
        }
    }
}
