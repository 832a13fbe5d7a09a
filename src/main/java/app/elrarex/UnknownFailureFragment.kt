/*
 * Shows the error alert for a firmware update that failed for an unrecognised reason, using the
 * retry texts and the error icon. The retry button runs the quit handler, which logs a quit event
 * and reports a finished upgrade. The cancel button runs the retry handler, which logs a try-again
 * event and reports a failed upgrade.
 */
package app.elrarex

import android.os.Bundle
import android.view.View
import resources.AlertStyle
import app.alert.ui.bindStepsAlert
import app.alert2.deviceUpdateRetryAlert
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import app.ui.binding.FirmwareUpgradeBinding
import com.welvatec.elviepump.mvi.core.common.viewBinding

class UnknownFailureFragment : BaseAlertFragment(R.layout.alert_firmware_base) {

    //region View refs
    private val binding by viewBinding(FirmwareUpgradeBinding::bind)
    //endregion

    override val screenName: String = "FirmwareUpdate.Failed.Unknown"

    /**
     * Fetched fresh from the localization each time onStart calls updateContent.
     */
    private fun buildParams() = localizationConfig.deviceUpdateRetryAlert()

    override fun updateContent() {
        bindStepsAlert(
            binding = binding,
            uiTextsMap = buildParams(),
            firstIconRes = AlertStyle.ERROR
        )
    }

    override fun injectDependencies() {
        PumpApplication
            .applicationComponent
            .injectProfileEvent(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            retryButton.setOnClickListener(::onQuitClicked)
            cancelButton.setOnClickListener(::onRetryClicked)
        }

    }

    private fun onQuitClicked(v: View) {
        analytics.logEvent("firmware_update_quit_unknown")
        firmwareHost.onUpgradeFinished()
    }

    private fun onRetryClicked(v: View) {
        analytics.logEvent("firmware_update_try_again_unknown")
        // onUpgradeFailed is the only signal these two handlers give the host to tell a retry from
        // a quit.
        firmwareHost.onUpgradeFailed()
    }

    companion object Factory {
        fun create() = UnknownFailureFragment()
    }
}
