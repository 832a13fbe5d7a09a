/*
 * Shows the firmware-update failure alert for an unknown error. When the firmware flow starts, it
 * fills the shared alert layout with localized texts and a failure icon. The two buttons log an
 * analytics event and then call firmwareControl. Dependencies are injected when the fragment
 * attaches.
 */
package app.firmware.alert

import android.os.Bundle
import android.view.View
import app.alert.ui.bindStepsAlert
import app.alert2.deviceUpdateRetryAlert
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import com.welvatec.elviepump.data.domain.device.ValnoRo
import app.ui.binding.FirmwareUpgradeBinding
import com.welvatec.elviepump.mvi.core.common.viewBinding
import firmware.BaseFirmwareFragment
import firmware.ValnoRoListener

/**
 * For when there was an unknown problem during the firmware update. Lets the user quit or try
 * again.
 */
class FirmwareFailedUnknownFragment : BaseFirmwareFragment(R.layout.alert_firmware_base), ValnoRoListener {

    /**
     * The binding is tied to the view lifecycle, so it may be read only while the view exists.
     */
    private val binding by viewBinding(FirmwareUpgradeBinding::bind)

    override val screenName: String
        get() = "FirmwareUpdate.Failed.Unknown"

    override fun onFirmwareStart() {
        // Binds the title, texts and failure icon into the shared steps layout.
        bindStepsAlert(binding, buildAnalyticsParams(), R.drawable.ic_firmware_update_failed)
    }

    /**
     * The localization helper builds the alert's text map from the screen title.
     */
    private fun buildAnalyticsParams(): Map<String, String?> = localization.deviceUpdateRetryAlert(screenTitle)

    override fun onFirmwareAttach() {
        // Fills the injected fields, such as analytics and firmwareControl, used by the click
        // handlers.
        PumpApplication.applicationComponent.injectPumpEvent(this)
    }

    override fun onValnoRoSelected(valnoRo: ValnoRo) {
        binding.versionText.setText(screenTitle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The super call must come first so the view exists before binding is read.
        super.onViewCreated(view, savedInstanceState)
        binding.retryButton.setOnClickListener {
            analytics.logEvent("firmware_update_quit_unknown")
            // Passes true to stopFirmwareUpdate.
            firmwareControl.stopFirmwareUpdate(true)
        }
        binding.cancelButton.setOnClickListener {
            analytics.logEvent("firmware_update_try_again_unknown")
            firmwareControl.showFirmwareError()
        }
    }

    companion object {
        fun newInstance(valnoRo: ValnoRo) =
            FirmwareFailedUnknownFragment()
                .apply {
                    // Keeps only the ValnoRo code as an Int argument under "breast_side".
                    arguments = Bundle().apply { putInt("breast_side", valnoRo.code) }
                }
    }
}
