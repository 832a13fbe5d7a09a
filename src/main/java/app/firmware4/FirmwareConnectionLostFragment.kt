/*
 * Shows the connection-lost step of a firmware update as an alert screen. On attach the fragment
 * injects itself through the application component. On start it binds the shared steps alert with
 * the reconnect-failed parameters and the connection-lost style. The quit button is wired in
 * onViewCreated, after the base class has set up the view, and it logs an analytics event and then
 * stops the update through firmwareControl. newInstance keeps only the side's integer code in the
 * arguments bundle.
 */
package app.firmware4

import android.os.Bundle
import android.view.View
import app.alert.ui.bindStepsAlert
import app.alert2.reconnectFailedAlert
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.data.domain.device.ValnoRo
import app.ui.binding.FirmwareUpgradeBinding
import com.welvatec.elviepump.mvi.core.common.viewBinding
import firmware.BaseFirmwareFragment
import firmware.ValnoRoListener
import resources.AlertStyle
import resources.Layout2

class FirmwareConnectionLostFragment : BaseFirmwareFragment(Layout2.alertFirmwareBase),
    ValnoRoListener {

    private val binding by viewBinding(FirmwareUpgradeBinding::bind)

    override fun onValnoRoSelected(valnoRo: ValnoRo) {
        // Only the title is refreshed here; the valnoRo parameter itself is not read.
        binding.versionText.text = screenTitle
    }

    override fun onFirmwareAttach() {
        PumpApplication.applicationComponent.injectDeviceEvent(this)
    }

    override fun onFirmwareStart() {
        bindStepsAlert(binding, buildAnalyticsParams(), AlertStyle.connectionLost)
    }

    override val screenName get() = "FirmwareUpdate.Failed.ConnectionLost"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super.onViewCreated so that the binding resolves against the view that
        // has just been created.
        binding.cancelButton.setOnClickListener { onQuitClicked(it) }
    }

    private fun onQuitClicked(view: View) {
        analytics.logEvent("firmware_update_quit_connectionLost")
        firmwareControl.stopFirmwareUpdate(true)
    }

    private fun buildAnalyticsParams(): Map<String, String?> {
        return localization.reconnectFailedAlert(screenTitle)
    }

    companion object {
        fun newInstance(valnoRo: ValnoRo): FirmwareConnectionLostFragment {
            val fragment = FirmwareConnectionLostFragment()
            // Only valnoRo.code goes into the bundle, under the "breast_side" key, so the
            // arguments hold a plain int and not the object itself.
            fragment.arguments = Bundle().apply { putInt("breast_side", valnoRo.code) }
            return fragment
        }
    }

}
