/*
 * Binds the success alert with a check icon and the screen title. The finish tap is logged and
 * ends the firmware flow through firmwareControl as a success.
 */
package firmwaresuccess

import android.os.Bundle
import android.view.View
import app.alert.ui.bindStepsAlert
import app.alert2.deviceUpdateSuccessAlert
import app.ui.binding.FirmwareUpgradeBinding
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import com.welvatec.elviepump.data.domain.device.ValnoRo
import com.welvatec.elviepump.mvi.core.common.viewBinding
import firmware.BaseFirmwareFragment
import firmware.ValnoRoListener

/**
 * The PUMA pump runs the new firmware; its finish button closes the firmware screen.
 */
class FirmwareSuccessfulFragment : BaseFirmwareFragment(R.layout.alert_firmware_base), ValnoRoListener {

    private val binding by viewBinding(FirmwareUpgradeBinding::bind)

    override val screenName: String
        get() = "FirmwareUpdate.Success"

    override fun onFirmwareAttach() {
        PumpApplication.applicationComponent.injectFirmwareSuccessful(this)
    }

    override fun onFirmwareStart() {
        bindStepsAlert(binding, localization.deviceUpdateSuccessAlert(screenTitle), R.drawable.check_icon)
    }

    /**
     * The side is ignored, and the version line always shows the screen title.
     */
    override fun onValnoRoSelected(valnoRo: ValnoRo) {
        binding.versionText.text = screenTitle
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cancelButton.setOnClickListener {
            analytics.logEvent("firmware_update_finish")
            // true marks the end as a success. The in-progress quit passes false, which makes the
            // activity ask before dropping the update.
            firmwareControl.stopFirmwareUpdate(true)
        }
    }

    companion object {
        /**
         * Only the side's code goes into the arguments, under the "breast_side" key that the other
         * firmware screens use too.
         */
        fun newInstance(valnoRo: ValnoRo) = FirmwareSuccessfulFragment().apply {
            arguments = Bundle().apply { putInt("breast_side", valnoRo.code) }
        }
    }
}
