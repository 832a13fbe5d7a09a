/*
 * Shows the firmware-upgrade instructions alert for the LIMA device variant while an update runs.
 * Unlike the other alerts it uses bindFirmwareUpgradeAlert. It binds content both in onViewCreated
 * and again in the base onStart. Its retry button logs an abort event and calls onUpgradeStarted
 * on the host.
 */
package app.elrarex

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import app.alert.ui.bindFirmwareUpgradeAlert
import app.alert2.deviceUpdateLimaInstructionAlert
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import com.welvatec.elviepump.data.domain.device.SolvaVo
import app.ui.binding.FirmwareUpgradeBinding
import com.welvatec.elviepump.mvi.core.common.viewBinding

class InProgressFragment : BaseAlertFragment(R.layout.alert_firmware_base) {

    private val binding by viewBinding(FirmwareUpgradeBinding::bind)

    override val screenName = "FirmwareUpdate.InProgress"

    @SuppressLint("SetTextI18n")
    override fun updateContent() {

        bindFirmwareUpgradeAlert(
            binding = binding,
            uiTextsMap = localizationConfig.deviceUpdateLimaInstructionAlert(),
            solvaVo = SolvaVo.LIMA,
        )
    }

    override fun injectDependencies() {
        PumpApplication
            .applicationComponent
            .injectDashboardEvent(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding here fills the view as soon as it exists. The second pass in onStart rebinds
        // from the localization current at that point.
        updateContent()
        binding.retryButton.setOnClickListener(::onAbortClicked)
    }

    private fun onAbortClicked(v: View) {
        analytics.logEvent("alert_firmware_update_abort")
        firmwareHost.onUpgradeStarted()
    }

    companion object Factory {
        fun create() = InProgressFragment()
    }
}
