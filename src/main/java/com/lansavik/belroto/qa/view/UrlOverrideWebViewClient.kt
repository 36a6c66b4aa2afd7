/*
 * Keeps every navigation requested inside a WebView loading in that same WebView.
 */
package com.lansavik.belroto.qa.view

import android.webkit.WebView
import android.webkit.WebViewClient

class UrlOverrideWebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        view?.loadUrl(url ?: "")
        // Returning true tells the WebView the client has handled the URL itself.
        return true
    }
}
