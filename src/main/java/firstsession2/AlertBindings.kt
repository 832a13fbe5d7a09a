/*
 * Fills the first-session alert's header, footer and button from a keyed text map, and tracks and
 * loads the web view only when a videoUrl entry exists.
 */
package firstsession2

import com.welvatec.elviepump.databinding.AlertFirstSessionBinding
import com.fullstory.instrumentation.InstrumentInjector

fun AlertFirstSessionBinding.bindUiTexts(uiTextsMap: Map<String, String>) {
    headerText.text = uiTextsMap["title"]
    footerText.text = uiTextsMap["message"]
    uiTextsMap["videoUrl"]?.let { videoUrl ->
        InstrumentInjector.trackWebView(webView)
        webView.loadUrl(videoUrl)
    }
    actionButton.text = uiTextsMap["ok"]
}
