/*
 * Shows the full-screen Lima-style firmware alert for one pump, whose PumpInfo travels as a
 * parcelable in the arguments bundle written by newInstance. Its content map from
 * deviceUpdateLimaAlert takes no side, unlike the other firmware alerts. Both buttons reset stored
 * upgrade progress and dismiss. The upgrade button first opens the firmware screen with the full
 * PumpInfo through the navigator injected in initViews.
 */
package app.alert.firmware

import android.os.Bundle
import android.view.View
import app.alert.FullScreenAlertFragment
import app.alert.ui.bindStepsAlert
import app.alert.ui.resetUpgradeProgress
import app.alert2.deviceUpdateLimaAlert
import app.di.OnboardingNavigatorModule
import app.navigation.Navigator
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.alert.legacy.AlertType
import com.welvatec.elviepump.data.domain.device.PumpInfo
import app.ui.binding.FirmwareUpgradeBinding
import com.welvatec.elviepump.mvi.core.common.viewBinding
import javax.inject.Inject
import resources.AlertStyle
import resources.Layout2

class FirmwareUpgradeLimaAlertFragment : FullScreenAlertFragment(Layout2.alertFirmwareBase) {

    private val binding by viewBinding(FirmwareUpgradeBinding::bind)

    @Inject
    lateinit var navigator: Navigator

    /**
     * Read lazily and only in onUpgradeClicked, so missing pump info surfaces as
     * IllegalArgumentException on the upgrade tap, not when the alert opens.
     */
    private val pumpInfo
        get() = (requireArguments().getParcelable("pump_info_key") as PumpInfo?)
            ?: throw IllegalArgumentException("No pump info provided")

    override fun setUpListeners() {
        binding.retryButton.setOnClickListener { onNotNowClicked(it) }
        binding.cancelButton.setOnClickListener { onUpgradeClicked(it) }
    }

    override fun observeData() {
        val analyticsParams = buildAnalyticsParams()
        bindStepsAlert(binding, analyticsParams, AlertStyle.LIMA)
    }

    override fun initViews() {
        PumpApplication.applicationComponent
            .createHistoryComponent(OnboardingNavigatorModule(requireContext()))
            .injectProfileData(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logs the same event name as the other firmware alerts, so this event alone does not tell
        // the variants apart.
        analytics.logEvent("alert_firmware_update_available")
    }

    private fun buildAnalyticsParams(): Map<String, String> =
        locale.deviceUpdateLimaAlert()

    private fun onNotNowClicked(view: View) {
        analytics.logEvent("firmware_update_not_now")
        pumpPreferences.resetUpgradeProgress()
        dismiss()
    }

    private fun onUpgradeClicked(view: View) {
        navigator.openFirmwareScreen(pumpInfo)
        analytics.logEvent("firmware_update_upgrade")
        pumpPreferences.resetUpgradeProgress()
        dismiss()
    }

    companion object Factory {

        /**
         * Returns the concrete type, unlike the other factories, and always stores pumpInfo, so
         * the getter's exception can't trigger for fragments built here.
         */
        fun newInstance(pumpInfo: PumpInfo): FirmwareUpgradeLimaAlertFragment {
            val f = FirmwareUpgradeLimaAlertFragment()
            val args = Bundle()
            args.putSerializable("alert_type_key", AlertType.FIRMWARE_UPGRADE_LIMA)
            args.putParcelable("pump_info_key", pumpInfo)
            f.arguments = args
            return f
        }
    }
}
