/*
 * Shows the success alert that ends a firmware update and hands control back to the host activity.
 * The base class calls updateContent on every onStart, which binds the localized success texts,
 * the success icon and the divider. The cancel button logs an analytics event and calls
 * onUpgradeFinished on the host.
 */
package app.elrarex

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import resources.AlertStyle
import app.alert.ui.bindStepsAlert
import app.alert2.deviceUpdateSuccessAlert
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import app.ui.binding.FirmwareUpgradeBinding
import com.welvatec.elviepump.mvi.core.common.viewBinding

class AllFinishedFragment : BaseAlertFragment(R.layout.alert_firmware_base) {

    private val binding by viewBinding(FirmwareUpgradeBinding::bind)

    override val screenName: String = "FirmwareUpdate.AllFinished"

    override fun updateContent() {
        bindStepsAlert(
            binding = binding,
            uiTextsMap = localizationConfig.deviceUpdateSuccessAlert(),
            firstIconRes = AlertStyle.SUCCESS
        )

        // Set on every bind, so the divider is visible again after each onStart.
        binding.dividerView.isVisible = true
    }

    override fun injectDependencies() {
        PumpApplication
            .applicationComponent
            .injectUserEvent(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cancelButton.setOnClickListener(::onFinishClicked)
    }

    private fun onFinishClicked(v: View) {
        analytics.logEvent("firmware_update_finish")
        firmwareHost.onUpgradeFinished()
    }

    companion object Factory {
        fun create() = AllFinishedFragment()
    }
}
