/*
 * Full-screen alert that shows first-session help. Localized texts, including a video link, are
 * bound into the layout. The embedded web view gets JavaScript and a wide viewport when the view
 * is created, and it is paused and resumed along with the fragment. Tapping the action button
 * dismisses the alert and then emits true on a private subject.
 */
package firstsession2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import app.alert.FullScreenAlertFragment
import app.alert2.firstSessionHelpAlert
import app.di.SyncStatusModule
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import com.welvatec.elviepump.alert.legacy.AlertType
import com.welvatec.elviepump.databinding.AlertFirstSessionBinding
import com.welvatec.elviepump.mvi.core.common.viewBinding
import io.reactivex.subjects.PublishSubject

class AlertFirstSessionFragment : FullScreenAlertFragment(R.layout.alert_first_session) {

    protected val binding: AlertFirstSessionBinding by viewBinding(AlertFirstSessionBinding::bind)

    // Emits when the user confirms the alert
    private val dismissSubject: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * Localizes the video link first and passes it to firstSessionHelpAlert; the returned map is
     * what bindUiTexts reads by key.
     */
    private fun loadUiTexts(): Map<String, String> {
        val videoUrl = locale.localize("home.link_video_wearing")
        return locale.firstSessionHelpAlert(
            videoUrl
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView() {
        val webSettings = binding.webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
    }

    override fun setUpListeners() {
        binding.actionButton.setOnClickListener {
            // Dismiss runs before the emission, so any subscriber to dismissSubject hears of the
            // tap only after dismiss has been called.
            dismiss()
            dismissSubject.onNext(true)
        }
    }

    override fun observeData() {
        binding.bindUiTexts(loadUiTexts())
    }

    override fun initViews() {
        PumpApplication
            .applicationComponent
            .createDeviceComponent(SyncStatusModule())
            .injectSyncStatus(this)
    }

    override fun onPause() {
        super.onPause()
        // Forwards the pause so the web view makes its best-effort pause of processing such as
        // animations while the fragment is paused.
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, so the view exists and the binding can reach the web view before its
        // settings change.
        configureWebView()
    }

    companion object {
        fun newInstance(): FullScreenAlertFragment {
            return AlertFirstSessionFragment().apply {
                val args = Bundle()
                // Tags the new instance with the FIRST_SESSION alert type under the alert_type_key
                // argument.
                args.putSerializable(
                    "alert_type_key",
                    AlertType.FIRST_SESSION
                )
                arguments = args
            }
        }
    }
}
