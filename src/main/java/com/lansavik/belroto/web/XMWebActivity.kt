/*
 * Hosts an XMWebView that loads the "url" extra and closes at once if that extra is missing or
 * empty. initView binds the view to this activity and wires the back icon. Back presses go to the
 * web view first, and pause and resume are forwarded so the view follows the activity's lifecycle.
 * start builds the intent with the url extra.
 */
package com.lansavik.belroto.web

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.WindowHelper

class XMWebActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_xmweb
    }

    override fun initData() {
        WindowHelper.setLightStatusBar(this, false)
        val url = intent.getStringExtra("url")
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        findViewById<XMWebView>(R.id.xm_webview).loadUrl(url)
    }

    override fun initView() {
        findViewById<XMWebView>(R.id.xm_webview).setActivity(this)
        // The back icon goes through onBackPressed, so it gets the same web view handling as the
        // system back key.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        // Let the web view consume the back press first
        if (findViewById<XMWebView>(R.id.xm_webview).handleBackPress()) {
            return
        }
        // Reached only when handleBackPress returns false.
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        findViewById<XMWebView>(R.id.xm_webview).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<XMWebView>(R.id.xm_webview).onResume()
    }

    companion object {
        fun start(context: Context, url: String) {
            val intent = Intent(context, XMWebActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }
}
