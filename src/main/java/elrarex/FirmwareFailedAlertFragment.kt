/*
 * Shows the failure alert after a firmware transfer and lets the user quit the update. The
 * fragment is created with a ValnoRo code in its arguments and gets its event handler injected on
 * attach. On start it binds a failure-styled steps alert from localized text. Selecting a ValnoRo
 * writes the screen title into the version label.
 */
package elrarex

import app.alert.ui.bindStepsAlert
import app.alert2.reconnectFailedStepsAlert
import android.os.Bundle
import android.view.View
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.data.domain.device.ValnoRo
import com.welvatec.elviepump.mvi.core.common.viewBinding
import app.ui.binding.FirmwareUpgradeBinding
import firmware.BaseFirmwareFragment
import firmware.ValnoRoListener
import resources.AlertStyle
import resources.Layout

class FirmwareFailedAlertFragment: BaseFirmwareFragment(Layout.firmware_upgrade), ValnoRoListener {

    companion object {

        /**
         * Only the ValnoRo's code is stored, under the breast_side key.
         */
        fun newInstance(valnoRo: ValnoRo) =
                FirmwareFailedAlertFragment().apply {
                    arguments = Bundle().apply {
                        putInt("breast_side", valnoRo.code)
                    }
                }
    }

    private val binding by viewBinding(FirmwareUpgradeBinding::bind)

    override val screenName: String
        get() = "FirmwareUpdate.Failed.FailedAfterTransfer"

    override fun onFirmwareStart() {
        // Alert text comes from onEvent, localized with the current screen title.
        bindStepsAlert(binding, onEvent(), AlertStyle.failure)
    }

    override fun onFirmwareAttach() {
        PumpApplication.applicationComponent
                .injectEventHandler(this)
    }

    private fun onEvent(): Map<String, String?> = localization.reconnectFailedStepsAlert(screenTitle)

    override fun onValnoRoSelected(valnoRo: ValnoRo) {
        binding.versionText.text = screenTitle
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cancel logs the quit event first, then stops the update with true.
        binding.cancelButton.setOnClickListener {
            analytics.logEvent("firmware_update_quit")
            firmwareControl.stopFirmwareUpdate(true)
        }
    }
}
