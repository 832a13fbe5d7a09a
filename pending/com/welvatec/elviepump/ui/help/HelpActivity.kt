/*
 * Screen that shows help content in a WebView inside the presenter-driven base activity. onCreate
 * sets the layout, wires the toolbar and web view, then fills the binding's theme, session flag
 * and retry handler. One web view client supplies the event stream the view exposes and also
 * handles retries by reloading. Back presses, from the system or the toolbar, step back through
 * the web view's history before leaving the screen.
 */
package com.welvatec.elviepump.ui.help

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import com.welvatec.elviepump.analytics.AnalyticsEvents
import com.welvatec.elviepump.constants.IntentKeys
import com.welvatec.elviepump.databinding.HelpActivityBinding
import com.welvatec.elviepump.di.modules.HelpModule
import com.welvatec.elviepump.presentation.mvi.base.BaseActivity
import com.welvatec.elviepump.util.AnalyticsScreen
import com.welvatec.elviepump.util.AppWebViewClient
import com.welvatec.elviepump.util.WebViewEvent
import j.a.q
import javax.inject.Inject

class HelpActivity : BaseActivity<HelpView, HelpPresenter>(), HelpView {

    override val screenName: String
        get() = AnalyticsEvents.getHelpScreenName()
    override val screenType: AnalyticsScreen
        get() = AnalyticsScreen.HELP
    @Inject override lateinit var presenter: HelpPresenter

    /**
     * Created lazily on first use, whether that is the events getter or setupWebView. The same
     * instance serves both, so events come from the client actually attached to the web view.
     */
    private val webViewClient by lazy { AppWebViewClient(activityContext) }

    private lateinit var binding: HelpActivityBinding

    override val events: q<WebViewEvent>
        get() = webViewClient.events

    override fun injectDependencies() {
        PumpApplication
            .component()
            .plus(HelpModule(this))
            .inject(this)
    }

    override fun onBackPressed() {
        // binding is only set in onCreate, so this relies on onCreate having run.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_help)
        setupToolbar()
        setupWebView()
        bindState(binding)

        binding.z()
    }

    override fun setTitleText() {
        binding.help.text = translator.translate("navigation.help")
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_back_24dp)
        setActionBarToolbar(binding.toolbar)
        actionBarCompat?.setDisplayShowTitleEnabled(false)
        actionBarCompat?.s(true)
        actionBarCompat?.t(true)
        // Routing the toolbar arrow through onBackPressed gives it the same web-history behaviour
        // as the system back button.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        binding.webView.webViewClient = webViewClient
        binding.webView.settings.javaScriptEnabled = true
    }

    private fun bindState(binding: HelpActivityBinding) {
        binding.theme = sessionProvider.provide()
        // Only the presence of the extra is checked, not its value; a null intent counts as not
        // coming from a session.
        binding.fromSession = intent != null && intent.hasExtra(IntentKeys.fromSessionKey())
        // Retry reloads through the client rather than the web view directly, passing true.
        binding.onRetry = {
            webViewClient.reload(true)
        }
    }
}
