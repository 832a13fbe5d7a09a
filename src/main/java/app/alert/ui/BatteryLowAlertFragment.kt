/*
 * Shows the low-battery alert on the simple alert layout. newInstance stores the alert type and,
 * when given, the breast side in the arguments. observeData reads them back to pick both the texts
 * and the icon: BATTERY_LIMA chooses batteryLowAlert, and any other type gets the side-specific
 * texts. Confirming logs an event through alertsCoordinator and dismisses the alert.
 */
package app.alert.ui

import android.os.Bundle
import android.view.View
import app.alert.FullScreenAlertFragment
import app.alert2.batteryLowAlert
import app.alert2.batteryLowValnoRoAlert
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import com.welvatec.elviepump.alert.legacy.AlertType
import com.welvatec.elviepump.data.domain.model.DomainValnoRo
import com.welvatec.elviepump.databinding.AlertSimpleBinding
import com.welvatec.elviepump.mvi.core.common.viewBinding

class BatteryLowAlertFragment : FullScreenAlertFragment(R.layout.alert_simple) {
    protected val binding by viewBinding(AlertSimpleBinding::bind)

    override fun setUpListeners() {
        // Only the confirm button gets a listener here. bindSimpleAlert shows or hides
        // buttonNegative from the "quit" text, but this fragment gives it no click handler.
        binding.secondButton.setOnClickListener { onConfirmClicked(it) }
    }

    override fun observeData() {
        bindSimpleAlert(binding, buildAlertTexts(), getAlertTitleRes())
    }

    override fun initViews() {
        PumpApplication.applicationComponent.injectBootloaderEvent(this)
    }

    /**
     * Returns a drawable resource, not a string, and bindSimpleAlert uses it as the icon.
     */
    private fun getAlertTitleRes(): Int {
        return if (alertType == AlertType.BATTERY_LIMA) {
            R.drawable.ic_battery_low_lima
        } else {
            R.drawable.ic_battery_low
        }
    }

    private fun buildAlertTexts(): Map<String, String> {
        return if (alertType == AlertType.BATTERY_LIMA) {
            locale.batteryLowAlert()
        } else {
            // getValnoRo casts to a non-null type, so a non-LIMA alert created without a breast
            // side throws here.
            locale.batteryLowValnoRoAlert(getValnoRo())
        }
    }

    private fun onConfirmClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        alertsCoordinator.logAlertEvent("battery_low_confirmation")
        dismiss()
    }

    private fun getValnoRo() = requireArguments().getSerializable("breast_side_key") as DomainValnoRo

    companion object Factory {
        fun newInstance(alertType: AlertType, valnoRo: DomainValnoRo? = null): FullScreenAlertFragment {
            val fragment = BatteryLowAlertFragment()

            fragment.arguments = Bundle().apply {
                putSerializable("alert_type_key", alertType)
                // The side is left out when null; only non-LIMA alerts read it back.
                valnoRo?.let { putSerializable("breast_side_key", it) }
            }

            return fragment
        }
    }
}
