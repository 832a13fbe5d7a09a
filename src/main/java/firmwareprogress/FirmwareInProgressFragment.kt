package firmwareprogress

import android.os.Bundle
import android.view.View
import app.alert.ui.bindFirmwareUpgradeAlert
import app.alert2.deviceUpdateInstructionAlert
import app.pump.model.localizedSideLabel
import app.ui.binding.FirmwareUpgradeBinding
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.data.domain.device.ValnoRo
import com.welvatec.elviepump.mvi.core.common.viewBinding
import firmware.BaseFirmwareFragment
import firmware.ValnoRoListener

/**
 * Shown while the image goes to the PUMA pump: the spinning progress with the pump's side, and a
 * quit button that asks for confirmation before the update is dropped.
 */
class FirmwareInProgressFragment : BaseFirmwareFragment(R.layout.alert_firmware_base), ValnoRoListener {

    private val binding by viewBinding(FirmwareUpgradeBinding::bind)

    override val screenName: String
        get() = "FirmwareUpdate.InProgress"

    override fun onFirmwareAttach() {
        PumpApplication.applicationComponent.injectFirmwareInProgress(this)
    }

    override fun onFirmwareStart() {
        bindFirmwareUpgradeAlert(binding, localization.deviceUpdateInstructionAlert(screenTitle), SolvaVo.PUMA)
        onValnoRoSelected(valnoRoArgument)
    }

    override fun onValnoRoSelected(valnoRo: ValnoRo) {
        binding.progressView.setValnoRo(valnoRo.localizedSideLabel(localization))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.retryButton.setOnClickListener {
            analytics.logEvent("firmware_update_quit_inProgress")
            // Not a success: the activity asks whether to drop the running update.
            firmwareControl.stopFirmwareUpdate(false)
        }
    }

    companion object {
        fun newInstance(valnoRo: ValnoRo) = FirmwareInProgressFragment().apply {
            arguments = Bundle().apply { putInt("breast_side", valnoRo.code) }
        }
    }
}
