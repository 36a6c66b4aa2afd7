package com.lansavik.belroto.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.solnevik.im.R
import java.net.URISyntaxException

class CatchDollWebView(val ctx: Context, attr: AttributeSet) : WebView(ctx, attr) {

    /**
     * Name of a JavaScript function to call on back; it is used once and then cleared, and it is
     * also cleared on each onPageStarted.
     */
    private var jsCallback: String? = null

    init {
        initSettings()
        initClients()
    }

    override fun destroy() {
        // Loading is stopped and JavaScript disabled before history and child views are cleared,
        // so no script runs during teardown.
        stopLoading()
        settings.javaScriptEnabled = false;
        clearHistory()
        clearView()
        removeAllViews()
        super.destroy()
    }

    /**
     * 设置 js 执行、混合内容、缩放、编码与缓存
     */
    private fun initSettings() {
        // Lets https pages load http subresources.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        // Static call, so it turns off content debugging for every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(false)
        settings.javaScriptEnabled = true
        // A value of 100 percent renders text at the page's own size.
        settings.textZoom = 100
        settings.setSupportZoom(true)
        settings.builtInZoomControls = false
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        // With overview mode, the page is laid out at its viewport width and zoomed out to fit the
        // screen.
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.defaultTextEncodingName = "UTF-8"

        settings.allowContentAccess = true
        settings.allowFileAccess = true
        settings.domStorageEnabled = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        // Allows window.open from script without a user gesture.
        settings.javaScriptCanOpenWindowsAutomatically = true
    }

    private fun initClients() {
        // webview上下左右滚动条都不显示
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false

        webChromeClient = object : XMWebView.ConsoleChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                // The title view is looked up in the activity's layout, not in this view, and is
                // written only for non-empty titles while the activity is alive.
                if (!TextUtils.isEmpty(title) && !(ctx as Activity).isFinishing) {
                    (ctx.findViewById<View>(R.id.tv_title) as TextView).text = title
                }
            }
        }

        webViewClient = object : WebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Clearing here keeps a callback registered by the previous page from firing on
                // the new one.
                jsCallback = null
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                try {
                    val url = request?.url.toString()
                    if (url.startsWith("intent://")) {
                        try {
                            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                            // BROWSABLE plus cleared component and selector restricts the parsed
                            // intent to activities that accept browser links, instead of a
                            // component named in the URI.
                            intent.addCategory("android.intent.category.BROWSABLE")
                            intent.component = null
                            intent.selector = null
                            view!!.context.startActivity(intent)
                            return true
                        } catch (e: URISyntaxException) {
                            e.printStackTrace()
                        }

                    } else if (!url.startsWith("http")) {
                        try {
                            val intent = Intent()
                            intent.action = Intent.ACTION_VIEW
                            intent.data = request?.url
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            intent.addCategory("android.intent.category.BROWSABLE")
                            intent.component = null
                            intent.selector = null
                            ctx.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        return true
                    }
                } catch (ignore: Exception) {
                    ignore.printStackTrace()
                }
                return super.shouldOverrideUrlLoading(view, request)
            }


            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                try {
                    if (url!!.startsWith("intent://")) {
                        try {
                            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                            intent.addCategory("android.intent.category.BROWSABLE")
                            intent.component = null
                            intent.selector = null
                            view!!.context.startActivity(intent)
                            return true
                        } catch (e: URISyntaxException) {
                            e.printStackTrace()
                        }

                    }
                    if (!url.startsWith("http")) {
                        try {
                            val intent = Intent()
                            intent.action = Intent.ACTION_VIEW
                            intent.data = Uri.parse(url)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            intent.addCategory("android.intent.category.BROWSABLE")
                            intent.component = null
                            intent.selector = null
                            ctx.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        return true
                    }
                } catch (ignore: Exception) {
                    ignore.printStackTrace()
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
    }
    /**
     * Builds javascript:t(u) and loads it on the view's thread; t "f" with u "" becomes
     * javascript:f(). u is inserted as is, so string arguments must carry their own quotes.
     */
    fun callJsFunction(t: String, u: String) {
        try {
            this.post {
                this.loadUrl(String.format("javascript:%s(%s)", t, u))
            }
        } catch (e: Exception) {
        }
    }
    fun handleBack(): Boolean {
        // The order is pending page callback first, then history, then false to let the activity
        // handle back.
        if (!TextUtils.isEmpty(jsCallback)) {
            callJsFunction(jsCallback!!, "")
            jsCallback = null
            return true
        } else if (canGoBack()) {
            goBack()
            return true
        }
        return false
    }

    /**
     * A null or empty name leaves back handling to history alone.
     */
    fun setJsCallback(s: String?) {
        jsCallback = s
    }
}
