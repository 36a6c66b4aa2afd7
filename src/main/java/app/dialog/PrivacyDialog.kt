/*
 * Shows the privacy page in a WebView with confirm and cancel buttons. A companion call loads the
 * same page ahead of time in an off-screen WebView. Both paths apply the same settings and the
 * LOAD_CACHE_ELSE_NETWORK cache mode, so a page fetched by the preload can be served from cache
 * when the dialog opens. Confirm runs confirmInvoke and then dismisses; cancel only dismisses. The
 * dialog's WebView is destroyed when the dialog leaves the window.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import app.dialog2.BaseDialog
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.util.H5UrlParamUtil

class PrivacyDialog(ctx: Context, val confirmInvoke: () -> Unit) : BaseDialog(ctx) {


    val hostContext = ctx
    var alpha = 0f

    /**
     * Loads each clicked link in the same WebView and returns true, so the link is not handed to
     * another app.
     */
    private class PrivacyWebClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            view?.loadUrl(url ?: "")
            return true

        }
    }

    companion object {
        /**
         * Handles links for the preload WebView in the same way as PrivacyWebClient.
         */
        private class PreloadWebClient : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url ?: "")
                return true
            }
        }

        /**
         * runCatching swallows any failure, including a null app context hitting the !!, and the
         * preload is then skipped. The WebView is never attached to a layout or stored; only the
         * load it starts, and whatever that load caches, carries over.
         */
        fun preloadPrivacyPage() {
            runCatching {
                val context = CloserApp.getContext()!!
                WebView(context).apply {
                    settings.setSupportZoom(false)
                    settings.setSupportMultipleWindows(false)
                    settings.setAppCacheEnabled(true)
                    settings.useWideViewPort = true
                    settings.domStorageEnabled = true
                    settings.javaScriptEnabled = true
                    settings.javaScriptCanOpenWindowsAutomatically = false
                    settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK

                    isHorizontalScrollBarEnabled = false

                    settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
                    settings.loadWithOverviewMode = true

                    settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                    webViewClient = PreloadWebClient()
                }.loadUrl(H5UrlParamUtil.replaceCommonParams("https://www.app.example/privacy/?channel=[CHANNEL]"))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_login_privacy)
        findViewById<WebView>(R.id.webview).run {
            // Makes the WebView itself transparent, so the dialog layout's background shows behind
            // the page.
            setBackgroundColor(0)
            background.alpha = 0
            settings.setSupportZoom(false)
            settings.setSupportMultipleWindows(false)
            settings.useWideViewPort = true
            settings.setAppCacheEnabled(true)
            settings.domStorageEnabled = true
            settings.javaScriptEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = false
            settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK

            isHorizontalScrollBarEnabled = false

            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            settings.loadWithOverviewMode = true

            settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            webViewClient = PrivacyWebClient()
            loadUrl(H5UrlParamUtil.replaceCommonParams("https://www.app.example/privacy/?channel=[CHANNEL]"))


        }

        // The callback runs before dismiss, while the dialog is still showing.
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            confirmInvoke()
            dismiss()
        }

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases the WebView's resources once the dialog's window is removed.
        findViewById<WebView>(R.id.webview).destroy()
    }

    override fun onStart() {
        super.onStart()
        window?.let { window ->
            val layoutParams = window.attributes
            val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            // Integer arithmetic truncates: 1080 * 318 / 375 is 915.84, kept as 915. The ratio
            // equals 0.848.
            layoutParams.width = display.width * 318 / 375
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER
            layoutParams.dimAmount = 0.6f
        }
    }
}
