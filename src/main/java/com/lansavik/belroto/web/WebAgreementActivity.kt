/*
 * Shows a page in a JavaScript-enabled WebView, with the URL and title taken from the "url" and
 * "title" extras. The default WebViewClient keeps link navigation inside the view, and the back
 * button finishes the activity.
 */
package com.lansavik.belroto.web

import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity

class WebAgreementActivity : BaseActivity() {
    override fun getLayoutId(): Int  = R.layout.activity_web_agreement

    override fun initData() {
    }

    override fun initView() {
        var intent = intent
        // 标题
        findViewById<TextView>(R.id.mai_detail_text).text = intent.getStringExtra("title")
        // 显示 Webview
        findViewById<WebView>(R.id.privace_webView).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.privace_webView).webViewClient = WebViewClient()
        // A missing url extra loads an empty string.
        findViewById<WebView>(R.id.privace_webView).loadUrl(intent.getStringExtra("url") ?: "")

        findViewById<ImageView>(R.id.btn_privacy_back).setOnClickListener {
            finish()
        }
    }
}
