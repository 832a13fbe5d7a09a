/*
 * Turns a domain Alert into a full-screen alert fragment and shows it through the activity's
 * support fragment manager. show first dispatches on the Alert subtype. Connection and Lima
 * battery alerts are then dispatched again on their name, compared with AlertType constant names,
 * to pick the fragment and its arguments. Every unmatched case throws IllegalStateException
 * instead of showing nothing.
 */
package alertdisplay

import app.alert.FullScreenAlertFragment
import app.alert.ui.AlertSimpleFragment
import app.alert.ui.AlertTimerFragment
import app.alert.ui.BatteryLowAlertFragment
import app.alert.ui.BottleFullAlertFragment
import androidx.fragment.app.FragmentActivity
import pump.presentation.callbacks.ProductDialogLauncher
import com.welvatec.elviepump.alert.legacy.AlertType
import domain.Alert
import app.alert.firmware.FirmwareUpdateAlertFragment
import app.alert.firmware.FirmwareUpdateJumpAlertFragment
import app.alert.firmware.FirmwareUpgradeLimaAlertFragment
import firstsession2.AlertFirstSessionFragment
import app.ui.alert.PersonalizePumpAlertFragment

class AlertPresenter : ProductDialogLauncher {

    private fun showDialog(alert: FullScreenAlertFragment, activity: FragmentActivity) {
        alert.showAlert(activity.supportFragmentManager)
    }

    /**
     * Compares alert.name with AlertType names, so a Lima battery alert named CONNECTION_LIMA
     * yields a simple connection fragment, not a battery one; any other name throws.
     */
    private fun createBatteryDialog(alert: Alert.BatteryLimaAlert): FullScreenAlertFragment {
        return when (alert.name) {
            AlertType.BATTERY_LIMA.name -> BatteryLowAlertFragment.newInstance(AlertType.BATTERY_LIMA)
            AlertType.CONNECTION_LIMA.name -> AlertSimpleFragment.create(AlertType.CONNECTION_LIMA)
            else -> throw IllegalStateException("Wrong alert id!")
        }
    }

    /**
     * Every branch except FIRST_SESSION forwards valnoRo, and both firmware branches also pass the
     * MAC address.
     */
    private fun createPumpDialog(alert: Alert.ConnectionAlertState): FullScreenAlertFragment {
        return when (alert.name) {
            AlertType.BOTTLE.name -> BottleFullAlertFragment.newInstance(alert.valnoRo)
            AlertType.BATTERY_PUMA.name -> BatteryLowAlertFragment.newInstance(AlertType.BATTERY_PUMA, alert.valnoRo)
            AlertType.CONNECTION_PUMA.name -> AlertSimpleFragment.create(AlertType.CONNECTION_PUMA, alert.valnoRo)
            // Only this firmware branch passes the legacy-firmware flag; the jump variant takes none.
            AlertType.FIRMWARE_UPGRADE.name -> FirmwareUpdateAlertFragment.newInstance(alert.macAddress, alert.legacyFirmware, alert.valnoRo)
            AlertType.FIRMWARE_UPGRADE_JUMP.name -> FirmwareUpdateJumpAlertFragment.newInstance(alert.macAddress, alert.valnoRo)
            AlertType.FIRST_SESSION.name -> AlertFirstSessionFragment.newInstance()
            else -> throw IllegalStateException("Wrong alert id!")
        }
    }

    /**
     * An Alert subtype with no branch here throws, so a new subtype cannot be shown until it
     * is added.
     */
    override fun show(alert: Alert, fragmentActivity: FragmentActivity) {
        // Only the two nested factories read the alert's name; each other subtype maps straight to
        // one fragment built from its own payload fields.
        val fragment = when (alert) {
            is Alert.ConnectionAlertState -> createPumpDialog(alert)
            is Alert.BatteryLimaAlert -> createBatteryDialog(alert)
            is Alert.LimaUpgradeElraRex -> FirmwareUpgradeLimaAlertFragment.newInstance(alert.pumpInfo)
            is Alert.TimerAlertState -> AlertTimerFragment.create(alert.timeInMinutes)
            is Alert.PersonalizePumpAlert -> PersonalizePumpAlertFragment.newInstance()
            else -> throw IllegalStateException("Wrong alert id!")
        }

        // Reached only once a fragment exists, since every unmatched case above throws first.
        showDialog(fragment, fragmentActivity)
    }
}
