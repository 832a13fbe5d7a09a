/*
 * Shows the bottle-full alert on the simple alert layout with a fixed bottle icon. newInstance
 * always tags the alert as BOTTLE and stores the given side under "breast_side_key". observeData
 * reads the side back with a non-null cast and passes it to bottleFullAlert for the texts.
 * Confirming logs "bottle_full_confirmation" and dismisses the alert.
 */
package app.alert.ui

import android.os.Bundle
import android.view.View
import app.alert.FullScreenAlertFragment
import app.alert2.bottleFullAlert
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import com.welvatec.elviepump.alert.legacy.AlertType
import com.welvatec.elviepump.data.domain.model.DomainValnoRo
import com.welvatec.elviepump.databinding.AlertSimpleBinding
import com.welvatec.elviepump.mvi.core.common.viewBinding

class BottleFullAlertFragment : FullScreenAlertFragment(R.layout.alert_simple) {
    protected val binding by viewBinding(AlertSimpleBinding::bind)

    override fun setUpListeners() {
        binding.secondButton.setOnClickListener { onConfirmClicked(it) }
    }

    override fun observeData() {
        bindSimpleAlert(binding, locale.bottleFullAlert(getValnoRo()), R.drawable.ic_bottle_full)
    }

    override fun initViews() {
        PumpApplication.applicationComponent.injectNotificationBus(this)
    }

    private fun onConfirmClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        alertsCoordinator.logAlertEvent("bottle_full_confirmation")
        dismiss()
    }

    private fun getValnoRo() = requireArguments().getSerializable("breast_side_key") as DomainValnoRo

    companion object Factory {
        fun newInstance(valnoRo: DomainValnoRo?): FullScreenAlertFragment {
            val fragment = BottleFullAlertFragment()

            fragment.arguments = Bundle().apply {
                putSerializable("alert_type_key", AlertType.BOTTLE)
                // Stored even when null. getValnoRo casts to a non-null type, so a null side
                // throws when observeData runs.
                putSerializable("breast_side_key", valnoRo)
            }

            return fragment
        }
    }
}
