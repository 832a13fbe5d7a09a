/*
 * Shows the error alert for an update that failed after the transfer step, using the
 * reconnect-failed steps texts and the error icon. The retry button is hidden when the view is
 * created, so cancel is the only action. Cancel logs an analytics event and reports the upgrade to
 * the host as finished.
 */
package app.elrarex

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import resources.AlertStyle
import app.alert.ui.bindStepsAlert
import app.alert2.reconnectFailedStepsAlert
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import app.ui.binding.FirmwareUpgradeBinding
import com.welvatec.elviepump.mvi.core.common.viewBinding

class FailedAfterTransferFragment : BaseAlertFragment(R.layout.alert_firmware_base) {

    private val binding by viewBinding(FirmwareUpgradeBinding::bind)

    override val screenName: String = "FirmwareUpdate.Failed.FailedAfterTransfer"

    override fun updateContent() {
        bindStepsAlert(
            binding = binding,
            uiTextsMap = localizationConfig.reconnectFailedStepsAlert(),
            firstIconRes = AlertStyle.ERROR,
        )
    }

    override fun injectDependencies() {
        PumpApplication
            .applicationComponent
            .injectSettingsEvent(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cancelButton.setOnClickListener(::onQuitClicked)
        // Set once per view creation. updateContent runs on each onStart and does not change this
        // flag itself.
        binding.retryButton.isVisible = false
    }

    private fun onQuitClicked(v: View) {
        analytics.logEvent("firmware_update_quit")
        firmwareHost.onUpgradeFinished()
    }

    companion object Factory {
        fun create() = FailedAfterTransferFragment()
    }
}
