/*
 * Firmware-update screen that fills a steps alert, labels the selected side and its opposite side,
 * and logs an event when the button is tapped. The side is passed in the arguments as an integer
 * code, and injection happens on attach.
 */
package app.firmware7

import android.os.Bundle
import android.view.View
import app.alert.ui.bindStepsAlert
import app.pump.model.localizedSideLabel
import app.pump.model.oppositeSide
import app.ui.binding.FirmwareUpgradeBinding
import app.alert2.deviceUpdateSuccessNextAlert
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.data.domain.device.ValnoRo
import com.welvatec.elviepump.mvi.core.common.viewBinding
import firmware.BaseFirmwareFragment
import firmware.ValnoRoListener
import resources.AlertStyle
import resources.Layout2

class FirmwareUpdateFragment : BaseFirmwareFragment(Layout2.alertFirmwareBase), ValnoRoListener {

    private val binding by viewBinding(FirmwareUpgradeBinding::bind)

    companion object {

        // The side is stored as its integer code under "breast_side", not as the object itself.
        fun newInstance(valnoRo: ValnoRo) = FirmwareUpdateFragment().apply {
            arguments = Bundle().apply { putInt("breast_side", valnoRo.code) }
        }
    }

    override val screenName: String
        get() = "FirmwareUpdate.FirstFinished"

    override fun onFirmwareStart() {
        bindStepsAlert(binding, trackingParams, AlertStyle.firstPumpImage, AlertStyle.secondPumpImage)

        onValnoRoSelected(valnoRoArgument)
    }

    override fun onFirmwareAttach() {
        PumpApplication.applicationComponent.injectLocationEvent(this)
    }

    /**
     * versionText gets the selected side's label and statusText gets the opposite side's label,
     * both in the current localization.
     */
    override fun onValnoRoSelected(valnoRo: ValnoRo) {
        binding.versionText.text = valnoRo.localizedSideLabel(localization)
        binding.statusText.text = valnoRo.oppositeSide().localizedSideLabel(localization)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cancelButton.setOnClickListener(::onNextClicked)
    }

    private fun onNextClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        analytics.logEvent("firmware_update_next_pump")
        firmwareControl.showUpgradeProgress()
        firmwareControl.showFirmwareError()
    }

    /**
     * This is a getter, so the map is rebuilt from the current localization on each access.
     */
    private val trackingParams: Map<String, String>
        get() = localization.deviceUpdateSuccessNextAlert()

}
