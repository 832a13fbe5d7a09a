// Stand-in for the FullStory SDK instrumentation (com.fullstory.instrumentation), which no public
// registry serves. It instruments nothing; the WebView client is set as given.
package com.fullstory.instrumentation

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import okhttp3.OkHttpClient

object InstrumentInjector {
    @JvmStatic
    fun init(application: Context, base: Context?) = Unit

    @JvmStatic
    fun okhttp_addNetworkInterceptor(builder: OkHttpClient.Builder) = Unit

    @JvmStatic
    fun trackWebView(webView: WebView) = Unit

    @JvmStatic
    fun setWebViewClient(webView: WebView, client: WebViewClient) {
        webView.webViewClient = client
    }
}
