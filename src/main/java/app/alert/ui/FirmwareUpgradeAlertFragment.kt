/*
 * Asks the user whether to continue or abort a firmware upgrade. The PumpInfo passed to
 * newInstance is kept in the arguments and read only when abort is tapped. initViews builds a pump
 * component with a SplashNavigatorModule and injects pumaManager and navigator, which the abort
 * path needs. Continue only logs and dismisses.
 */
package app.alert.ui

import android.os.Bundle
import android.view.View
import app.alert.FullScreenAlertFragment
import app.alert2.deviceUpdatedQuitAlert
import app.di.SplashNavigatorModule
import app.navigation.Navigator
import app.pump2.PumpApi
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.databinding.AlertCancelFirmwareUpgradeBinding
import com.welvatec.elviepump.mvi.core.common.viewBinding
import javax.inject.Inject

class FirmwareUpgradeAlertFragment : FullScreenAlertFragment(R.layout.alert_cancel_firmware_upgrade) {
    protected val binding by viewBinding(AlertCancelFirmwareUpgradeBinding::bind)

    @Inject
    lateinit var pumaManager: PumpApi

    @Inject
    lateinit var navigator: Navigator

    override fun setUpListeners() {
        binding.secondaryButton.setOnClickListener { onAbortClicked(it) }
        binding.primaryButton.setOnClickListener { onContinueClicked(it) }
    }

    override fun observeData() {
        bindCancelFirmwareUpgrade(binding, buildUiTexts())
    }

    override fun initViews() {
        val context = requireContext()
        // Fills the lateinit pumaManager and navigator; reading either before this call throws.
        PumpApplication.applicationComponent.createPumpComponent(SplashNavigatorModule(context)).injectHealthEvent(this)
    }

    private fun buildUiTexts(): Map<String, String> {
        return locale.deviceUpdatedQuitAlert()
    }

    private fun onContinueClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        analytics.logEvent("firmware_update_continue")
        dismiss()
    }

    private fun onAbortClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        val pumpInfo = getPumpInfo()

        // A PUMA device is forgotten by its MAC address before the PUMA flow is finished. LIMA
        // only finishes its flow. Any other type skips navigation but still logs and dismisses.
        when (pumpInfo.type) {
            SolvaVo.PUMA -> {
                pumaManager.forgetDevice(pumpInfo.macAddress)
                navigator.finishPumaFirmware()
            }

            SolvaVo.LIMA -> navigator.finishNordicFirmware()
            else -> Unit
        }

        analytics.logEvent("firmware_update_abort_confirm")
        dismiss()
    }

    private fun getPumpInfo(): PumpInfo {
        // A missing or null entry under "pump_info_key" throws IllegalArgumentException, so the
        // fragment must be created through newInstance.
        return requireArguments().getParcelable<PumpInfo>("pump_info_key")
            ?: throw IllegalArgumentException("No PumpInfo provided")
    }

    companion object Factory {
        fun newInstance(pumpInfo: PumpInfo): FullScreenAlertFragment {
            val fragment = FirmwareUpgradeAlertFragment()

            fragment.arguments = Bundle().apply {
                putParcelable("pump_info_key", pumpInfo)
            }

            return fragment
        }
    }
}
