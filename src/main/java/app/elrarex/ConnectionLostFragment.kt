/*
 * Shows the error alert for a firmware update that lost its connection, using the reconnect-failed
 * texts and the error icon. The base class binds the content on each onStart. The only action is
 * the cancel button, which logs an analytics event and tells the host the upgrade is finished, so
 * this screen has no retry path.
 */
package app.elrarex

import android.os.Bundle
import android.view.View
import resources.AlertStyle
import app.alert.ui.bindStepsAlert
import app.alert2.reconnectFailedAlert
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import app.ui.binding.FirmwareUpgradeBinding
import com.welvatec.elviepump.mvi.core.common.viewBinding

class ConnectionLostFragment : BaseAlertFragment(R.layout.alert_firmware_base) {

    private val binding by viewBinding(FirmwareUpgradeBinding::bind)

    override val screenName: String = "FirmwareUpdate.Failed.ConnectionLost"

    override fun updateContent() {
        bindStepsAlert(
            binding = binding,
            uiTextsMap = localizationConfig.reconnectFailedAlert(),
            firstIconRes = AlertStyle.ERROR,
        )
    }

    override fun injectDependencies() {
        PumpApplication
            .applicationComponent
            .injectAlertEvent(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cancelButton.setOnClickListener(::onQuitClicked)
    }

    private fun onQuitClicked(v: View) {
        analytics.logEvent("firmware_update_quit_connectionLost")
        // Quitting after a lost connection is reported to the host as a finished upgrade, not as a
        // failure.
        firmwareHost.onUpgradeFinished()
    }

    companion object Factory {
        fun create() = ConnectionLostFragment()
    }
}
