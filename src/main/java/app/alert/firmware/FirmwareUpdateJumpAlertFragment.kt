/*
 * Shows the full-screen firmware-update alert tagged FIRMWARE_UPGRADE_JUMP, with a single content
 * map from deviceUpdateBackgroundAlert for the given side. newInstance stores the MAC address and
 * side in the arguments, and the getters read them back on demand. "Not now" and "upgrade" both
 * reset stored upgrade progress and dismiss. Upgrade first hands the MAC address to the
 * navigator's firmware screen.
 */
package app.alert.firmware

import android.os.Bundle
import android.view.View
import app.alert.FullScreenAlertFragment
import app.alert.ui.bindStepsAlert
import app.alert.ui.resetUpgradeProgress
import app.alert2.deviceUpdateBackgroundAlert
import app.di.ReminderNavigatorModule
import app.navigation.Navigator
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.alert.legacy.AlertType
import com.welvatec.elviepump.data.domain.model.DomainValnoRo
import app.ui.binding.FirmwareUpgradeBinding
import com.welvatec.elviepump.mvi.core.common.viewBinding
import javax.inject.Inject
import resources.AlertStyle
import resources.Layout2

class FirmwareUpdateJumpAlertFragment : FullScreenAlertFragment(Layout2.alertFirmwareBase) {

    private val binding by viewBinding(FirmwareUpgradeBinding::bind)

    /**
     * Filled by injectInsightData in initViews; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var navigator: Navigator

    /**
     * A null stored by newInstance comes back as null from getSerializable, so it falls back to
     * UNKNOWN just like a missing key.
     */
    private val valnoRo
        get() = requireArguments().getSerializable("breast_side_key") as DomainValnoRo? ?: DomainValnoRo.UNKNOWN

    /**
     * The !! throws on a missing key, but newInstance always writes it.
     */
    private val macAddress
        get() = requireArguments().getString("mac_address_key")!!

    override fun setUpListeners() {
        binding.retryButton.setOnClickListener { onNotNowClicked(it) }
        binding.cancelButton.setOnClickListener { onUpgradeClicked(it) }
    }

    override fun observeData() {
        val analyticsParams = buildAnalyticsParams()
        bindStepsAlert(binding, analyticsParams, AlertStyle.FIRMWARE)
    }

    override fun initViews() {
        PumpApplication.applicationComponent
            .createStorageComponent(ReminderNavigatorModule(requireContext()))
            .injectInsightData(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logs on every view creation, including a recreated view.
        analytics.logEvent("alert_firmware_update_available")
    }

    private fun buildAnalyticsParams(): Map<String, String> =
        locale.deviceUpdateBackgroundAlert(valnoRo)

    private fun onNotNowClicked(view: View) {
        analytics.logEvent("firmware_update_not_now")
        pumpPreferences.resetUpgradeProgress()
        dismiss()
    }

    private fun onUpgradeClicked(view: View) {
        navigator.openPumaFirmware(macAddress)
        analytics.logEvent("firmware_update_upgrade")
        pumpPreferences.resetUpgradeProgress()
        dismiss()
    }

    companion object Factory {

        fun newInstance(macAddress: String, side: DomainValnoRo?): FullScreenAlertFragment {
            val f = FirmwareUpdateJumpAlertFragment()
            val args = Bundle()
            args.putSerializable("alert_type_key", AlertType.FIRMWARE_UPGRADE_JUMP)
            args.putString("mac_address_key", macAddress)
            // Written even when side is null, and valnoRo turns that null into UNKNOWN.
            args.putSerializable("breast_side_key", side)
            f.arguments = args
            return f
        }
    }
}
