/*
 * Controls a WebView that must already be the first child of container; any other child makes the
 * cast in the field initializer throw. initSettings turns on JavaScript and DOM storage, installs
 * the client and then loads url. onDestroy tears the view down.
 */
package top.briretia.weui.core.ui.components.webview

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

/**
 * Drives the WebView held in [container]: loads [url] in place, and tells [onWebHook] each
 * address the page goes to.
 */
class WebViewCtrl(
    container: FrameLayout,
    private val url: String,
    private val onWebHook: (String) -> Unit
) {
    private val webView = container.getChildAt(0) as WebView

    @SuppressLint("SetJavaScriptEnabled")
    fun initSettings() {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                onWebHook(request.url.toString())
                // Returning false lets the WebView load the address itself; the hook is only told
                // about it.
                return false
            }
        }
        webView.loadUrl(url)
    }

    fun onDestroy() {
        (webView.parent as ViewGroup).removeView(webView)
        webView.stopLoading()
        webView.destroy()
    }
}
