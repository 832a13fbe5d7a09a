/*
 * Shows a full-screen confirmation before a session is deleted. Confirm-button clicks become
 * session ids fed to AlertDeletePresenter, which deletes and then calls close; the cancel button
 * dismisses directly. Every dismissal detaches the presenter so its subscriptions stop.
 */
package app.session.alert

import android.os.Bundle
import android.view.View
import app.alert.FullScreenAlertFragment
import app.alert2.sessionDeleteAlert
import analytics.Analytics
import app.di.SessionAlertModule
import resources.Layout2
import app.sidemenu.AlertLayoutIds
import app.ui.binding.IconButtonsBinding
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.mvi.core.common.viewBinding
import io.reactivex.Observable
import javax.inject.Inject
import com.jakewharton.rxbinding2.view.RxView

class DeleteSessionAlertFragment : FullScreenAlertFragment(Layout2.alertSimple), DeleteSessionView {

    @Inject
    lateinit var presenter: AlertDeletePresenter

    @Inject
    lateinit var pumpAnalytics: Analytics

    protected val binding by viewBinding(IconButtonsBinding::bind)

    /**
     * Each confirm click emits the id passed to newInstance and logs an analytics event before
     * reaching the presenter.
     */
    override fun confirmations(): Observable<String> =
        // Clicks on the confirm button
        RxView.clicks(binding.secondButton)
            .map { getSessionId() }
            .doOnNext { pumpAnalytics.logEvent("delete_session_confirmation") }

    override fun close() {
        dismiss()
    }

    /**
     * Overridden so that both close and the cancel button detach the presenter before the dialog
     * goes away.
     */
    override fun dismiss() {
        presenter.detach()
        super.dismiss()
    }

    override fun setUpListeners() {
        binding.firstButton.setOnClickListener {
            pumpAnalytics.logEvent("delete_session_cancel")
            dismiss()
        }
    }

    override fun observeData() {
        binding.bindTexts(getUiTexts())
    }

    override fun initViews() {
        PumpApplication.applicationComponent.createFirmwareComponent(SessionAlertModule()).injectDataSync(this)
    }

    /**
     * attach subscribes to the confirm button, so the view must exist, and the lateinit presenter
     * and analytics must already be injected by initViews.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attach(this)
        pumpAnalytics.logEvent("alert_delete_session")
        binding.iconImage.setImageResource(AlertLayoutIds.deleteIcon)
    }

    /**
     * Throws if the fragment was created without newInstance's argument.
     */
    private fun getSessionId() = requireArguments().getString(SESSION_ID)!!

    private fun getUiTexts(): Map<String, String> = locale.sessionDeleteAlert()

    companion object {
        private const val SESSION_ID = "session_id_key"

        fun newInstance(sessionId: String): FullScreenAlertFragment =
            DeleteSessionAlertFragment().apply {
                arguments = Bundle().apply {
                    putString(SESSION_ID, sessionId)
                }
            }
    }
}
