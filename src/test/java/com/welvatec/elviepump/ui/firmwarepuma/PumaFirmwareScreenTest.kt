package com.welvatec.elviepump.ui.firmwarepuma

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.alert.firmware.FirmwareUpdateAlertFragment
import app.navigation.ActivityNavigator
import app.ui.binding.FirmwareUpgradeBinding
import com.welvatec.elviepump.alert.legacy.AlertType
import com.welvatec.elviepump.data.domain.model.DomainValnoRo
import domain.Alert
import firmwarenopump.FirmwareFailedNoPumpFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.welvatec.elviepump.waitFor

/**
 * PUMA firmware update from its alert: the alert's upgrade button opens the update screen for
 * the pump's address; with no PUMA connected the screen shows its no-pump failure, whose quit closes it.
 */
@RunWith(AndroidJUnit4::class)
class PumaFirmwareScreenTest {

    @Test
    fun theAlertOpensTheUpdateWhichFailsWithoutAPump() {
        Robolectric.buildActivity(FragmentActivity::class.java).setup().use { host ->
            ActivityNavigator(host.get()).showAlert(
                Alert.ConnectionAlertState(AlertType.FIRMWARE_UPGRADE.name, DomainValnoRo.LEFT, "C0:FF:EE:00:00:07")
            )
            shadowOf(Looper.getMainLooper()).idle()
            val alert = host.get().supportFragmentManager.fragments.filterIsInstance<FirmwareUpdateAlertFragment>().single()
            val offer = FirmwareUpgradeBinding.bind(alert.requireView())
            // A pump past the legacy firmware gets the ordinary update offer.
            assertEquals("Pump update available", offer.thirdLabel.text.toString())
            offer.cancelButton.performClick()

            val opened = shadowOf(host.get()).nextStartedActivity
            assertEquals(PumaFirmwareActivity::class.java.name, opened.component?.className)
            assertEquals("C0:FF:EE:00:00:07", opened.getStringExtra("key_firmware_mac_address"))

            Robolectric.buildActivity(PumaFirmwareActivity::class.java, opened).setup().use { screen ->
                // The upgrade looks for the pump 200 ms after the screen starts.
                val failed = waitFor { screen.get().supportFragmentManager.fragments.singleOrNull() as? FirmwareFailedNoPumpFragment }
                FirmwareUpgradeBinding.bind(failed.requireView()).retryButton.performClick()
                assertTrue(screen.get().isFinishing)
            }
        }
    }
}
