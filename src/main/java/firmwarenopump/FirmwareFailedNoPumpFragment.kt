/*
 * Shows the failure alert for an update that found no connected pump, built from the screen title
 * with the failure icon. Its two buttons either end the update or go back to the firmware error.
 * The side passed to newInstance is kept in the arguments, but this screen never shows it.
 */
package firmwarenopump

import android.os.Bundle
import android.view.View
import app.alert.ui.bindStepsAlert
import app.alert2.deviceUpdateFailedAlert
import app.ui.binding.FirmwareUpgradeBinding
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import com.welvatec.elviepump.data.domain.device.ValnoRo
import com.welvatec.elviepump.mvi.core.common.viewBinding
import firmware.BaseFirmwareFragment
import firmware.ValnoRoListener

/**
 * No connected PUMA pump to update: the user can quit or try again.
 */
class FirmwareFailedNoPumpFragment : BaseFirmwareFragment(R.layout.alert_firmware_base), ValnoRoListener {

    private val binding by viewBinding(FirmwareUpgradeBinding::bind)

    override val screenName: String
        get() = "FirmwareUpdate.Failed.NoPumpConnected"

    override fun onFirmwareAttach() {
        PumpApplication.applicationComponent.injectFirmwareFailedNoPump(this)
    }

    override fun onFirmwareStart() {
        bindStepsAlert(binding, localization.deviceUpdateFailedAlert(screenTitle), R.drawable.ic_firmware_update_failed)
    }

    /**
     * Whichever side is picked, the version line keeps the screen title, so the side does not
     * appear here.
     */
    override fun onValnoRoSelected(valnoRo: ValnoRo) {
        binding.versionText.text = screenTitle
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.retryButton.setOnClickListener {
            analytics.logEvent("firmware_update_quit_noConnected")
            // Passes true, as the success screen's finish button does, not the false with which
            // the in-progress screen has the activity ask first.
            firmwareControl.stopFirmwareUpdate(true)
        }
        binding.cancelButton.setOnClickListener {
            analytics.logEvent("firmware_update_try_again_noConnected")
            firmwareControl.showFirmwareError()
        }
    }

    companion object {
        fun newInstance(valnoRo: ValnoRo) = FirmwareFailedNoPumpFragment().apply {
            arguments = Bundle().apply { putInt("breast_side", valnoRo.code) }
        }
    }
}
