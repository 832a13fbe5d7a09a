/*
 * Shows a full-screen connection-lost alert whose text and title depend on alertType and, for
 * every type except CONNECTION_LIMA, on a DomainValnoRo side. The arguments written by create are
 * read back through getters on each access, not stored in fields. When the view is created, the
 * fragment subscribes to the coordinator's dismissed-alert stream and closes itself once a
 * matching alert arrives. That subscription lives in a CompositeDisposable that onDestroyView
 * clears.
 */
package app.alert.ui

import android.os.Bundle
import android.view.View
import app.alert.FullScreenAlertFragment
import app.alert2.connectionLostAlert
import app.alert2.connectionLostValnoRoAlert
import app.sidemenu.AlertLayoutIds
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import com.welvatec.elviepump.alert.legacy.AlertType
import com.welvatec.elviepump.data.domain.model.DomainValnoRo
import com.welvatec.elviepump.databinding.AlertSimpleBinding
import com.welvatec.elviepump.mvi.core.common.viewBinding
import domain.Alert
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

/**
 *  Alert fragment for [AlertType.CONNECTION_LIMA] and  [AlertType.CONNECTION_PUMA]
 */
class AlertSimpleFragment : FullScreenAlertFragment(R.layout.alert_simple) {

    companion object {

        /**
         * A side is required for every type except CONNECTION_LIMA, because the text and the alert
         * matching read valnoRo for those types.
         */
        fun create(alertType: AlertType, side: DomainValnoRo? = null): FullScreenAlertFragment =
            AlertSimpleFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("alert_type_key", alertType)
                    side?.let { putSerializable("breast_side_key", it) }
                }
            }
    }

    private val bindingDelegate = viewBinding(AlertSimpleBinding::bind)
    protected val binding: AlertSimpleBinding by bindingDelegate
    /**
     * The cast to a non-null type throws if create got no side, so only the non-LIMA branches
     * below may read it.
     */
    private val valnoRo get() = requireArguments().getSerializable("breast_side_key") as DomainValnoRo
    /**
     * For example, CONNECTION_LIMA uses the side-free text, while CONNECTION_PUMA passes valnoRo
     * to get text for that side.
     */
    private val messageParams get() = when (alertType) {
        AlertType.CONNECTION_LIMA -> locale.connectionLostAlert()
        else -> locale.connectionLostValnoRoAlert(valnoRo)
    }
    private val alertTitleRes get() = when (alertType) {
        AlertType.CONNECTION_LIMA -> AlertLayoutIds.connectionLostLima
        else -> AlertLayoutIds.connectionLostValnoRo
    }

    /**
     * clear, unlike dispose, leaves this container usable, so a recreated view can add a new
     * subscription to it.
     */
    private val disposables = CompositeDisposable()

    override fun setUpListeners() {
        binding.secondButton.setOnClickListener {
            dismiss()
            alertsCoordinator.logAlertEvent("connection_lost_confirmation")
        }
    }

    override fun observeData() {
        bindSimpleAlert(binding, messageParams, alertTitleRes)
    }

    override fun initViews() {
        PumpApplication.applicationComponent.injectNotificationEvent(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val alerts = alertsCoordinator.getLimaDismissedAlerts()
        // The matching event can come at any moment, including after state is saved, where a plain
        // dismiss would throw.
        alerts.filter { isMatchingAlert(it) }
                .subscribeBy(onNext = { dismissAllowingStateLoss() }).addTo(disposables)
    }

    override fun onDestroyView() {
        // Ends the subscription from onViewCreated so each view lifetime keeps at most one active
        // subscription.
        disposables.clear()
        super.onDestroyView()
    }

    // A Puma connection alert must also be for the same breast side
    private fun isMatchingAlert(alert: Alert): Boolean =
        alertType?.name == alert.name && when (alertType) {
            AlertType.CONNECTION_LIMA -> true
            // For example, a PUMA alert for one side ignores a same-named alert for the other
            // side, and an alert that is not a ConnectionAlertState gives null, which never equals
            // the non-null side.
            AlertType.CONNECTION_PUMA -> valnoRo == (alert as? Alert.ConnectionAlertState)?.valnoRo
            else -> false
        }
}
