/*
 * Shows a full-screen firmware-update alert for one pump, built through newInstance, which packs
 * the MAC address, an encouraging-update flag and an optional side into the arguments bundle that
 * the private getters read back. The flag picks which locale map feeds bindStepsAlert, and a
 * missing side becomes UNKNOWN. Both buttons reset stored upgrade progress and dismiss. The
 * upgrade path first opens the firmware screen through the injected navigator.
 */
package app.alert.firmware

import android.os.Bundle
import android.view.View
import app.alert.FullScreenAlertFragment
import app.alert.ui.bindStepsAlert
import app.alert.ui.resetUpgradeProgress
import app.alert2.deviceUpdate7115Alert
import app.alert2.deviceUpdateConfirmAlert
import app.di.SetupNavigatorModule
import app.navigation.Navigator
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.alert.legacy.AlertType
import com.welvatec.elviepump.data.domain.model.DomainValnoRo
import app.ui.binding.FirmwareUpgradeBinding
import com.welvatec.elviepump.mvi.core.common.viewBinding
import javax.inject.Inject
import resources.AlertStyle
import resources.Layout2

class FirmwareUpdateAlertFragment : FullScreenAlertFragment(Layout2.alertFirmwareBase) {

    private val binding by viewBinding(FirmwareUpgradeBinding::bind)

    /**
     * Set only by the component injection in initViews; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var navigator: Navigator

    /**
     * newInstance writes this key only when a side is given; without one the side is UNKNOWN.
     */
    private val valnoRo
        get() = requireArguments().getSerializable("breast_side_key") as DomainValnoRo? ?: DomainValnoRo.UNKNOWN

    /**
     * getBoolean returns false when the key is absent, though newInstance always writes it.
     */
    private val isEncouragingUpdate
        get() = requireArguments().getBoolean("encouraging_update_key")

    /**
     * The !! throws if the key is missing; newInstance always stores it, so only a fragment built
     * some other way fails here, and only on the upgrade tap.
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
            .createSetupComponent(SetupNavigatorModule(requireContext()))
            .injectChartData(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a recreated view logs the event again.
        analytics.logEvent("alert_firmware_update_available")
    }

    /**
     * true selects deviceUpdate7115Alert and false selects deviceUpdateConfirmAlert; both get the
     * resolved side, for example UNKNOWN when newInstance got null.
     */
    private fun buildAnalyticsParams(): Map<String, String> =
        if (isEncouragingUpdate) {
            locale.deviceUpdate7115Alert(valnoRo)
        } else {
            locale.deviceUpdateConfirmAlert(valnoRo)
        }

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

        fun newInstance(
            macAddress: String,
            encouragingUpdate: Boolean,
            side: DomainValnoRo?
        ): FullScreenAlertFragment {
            val f = FirmwareUpdateAlertFragment()
            val args = Bundle()
            args.putSerializable("alert_type_key", AlertType.FIRMWARE_UPGRADE)
            args.putString("mac_address_key", macAddress)
            args.putBoolean("encouraging_update_key", encouragingUpdate)
            // Leaving the key out lets valnoRo fall back to UNKNOWN.
            if (side != null) {
                args.putSerializable("breast_side_key", side)
            }
            f.arguments = args
            return f
        }
    }
}
