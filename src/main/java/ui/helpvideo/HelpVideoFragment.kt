/*
 * Shows a help video in a full-screen alert: a WebView plays the URL and an OK button closes the
 * alert. The fragment acts as a passive view. onViewCreated sets up the WebView, then creates a
 * HelpVideoPresenter that logs analytics, asks the fragment to load the video and listens for OK
 * clicks. Every dismissal detaches the presenter before the alert closes. Taps on links other than
 * the video leave the app through a view intent.
 */
package ui.helpvideo

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.alert.FullScreenAlertFragment
import app.ui.binding.WebPageBinding
import app.ui.layout.Layout
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.mvi.core.common.viewBinding
import com.fullstory.instrumentation.InstrumentInjector
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

class HelpVideoFragment :
    FullScreenAlertFragment(Layout.HELP_VIDEO),
    HelpVideoView {

    protected val binding by viewBinding(WebPageBinding::bind)
    private lateinit var presenter: HelpVideoPresenter

    /**
     * Each read resolves the stored argument through locale.localize. The !! throws if the
     * argument is missing, which create() prevents by always setting both keys.
     */
    private val titleText: String
        get() = locale.localize(requireArguments().getString(KEY_TITLE)!!)

    private val videoUrl: String
        get() = locale.localize(requireArguments().getString(KEY_VIDEO_URL)!!)

    companion object {
        private const val KEY_TITLE = "title_key"
        private const val KEY_VIDEO_URL = "video_url_key"

        fun create(title: String, videoUrl: String): FullScreenAlertFragment {
            return HelpVideoFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_TITLE, title)
                    putString(KEY_VIDEO_URL, videoUrl)
                }
            }
        }
    }

    override fun okClicks(): Observable<Any> {
        return RxView.clicks(binding.actionButton)
    }

    override fun observeData() {
        binding.actionButton.text = locale.localize("help_alert.button_ok")
        binding.titleText.text = titleText
    }

    override fun setUpListeners() {}
    override fun initViews() {
        PumpApplication.applicationComponent.injectFirmwareNotifier(this)
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // WebView settings must be applied before the presenter attaches, because attachView
        // triggers loadVideo immediately.
        configureWebView()
        presenter = HelpVideoPresenter(analytics, videoUrl)
        presenter.attachView(this)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView() {
        binding.webView.settings.apply {
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
        }
    }

    override fun dismiss() {
        onAlertDismissed()
    }

    /**
     * Clearing the presenter's subscriptions first stops any further OK click from reaching a
     * fragment that is closing.
     */
    private fun onAlertDismissed() {
        presenter.detachView()
        super.dismiss()
    }

    private fun openExternally(uri: Uri) {
        // context is null once the fragment is detached, and then the link is dropped.
        context?.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    override fun loadVideo(url: String) {
        binding.webView.apply {
            // The client is built with the exact URL being loaded, so only that page loads in
            // place.
            InstrumentInjector.setWebViewClient(this, UrlOpeningWebViewClient(url, ::openExternally))
            InstrumentInjector.trackWebView(this)
            loadUrl(url)
        }
    }

    private class UrlOpeningWebViewClient(
        private val url: String,
        private val openExternally: (Uri) -> Unit
    ) : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Returning false lets the WebView load the request; returning true cancels it. With a
            // null request, uri is null, nothing opens externally, and the load is still
            // cancelled.
            val uri = request?.url

            // Load internally if the request is for the video
            if (uri.toString() == url) return false

            // Open any other link externally
            uri?.let(openExternally)
            return true
        }
    }
}
