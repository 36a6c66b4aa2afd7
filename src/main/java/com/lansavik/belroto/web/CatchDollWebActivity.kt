/*
 * Hosts a CatchDollWebView that loads the URL passed through launch and gives page script a
 * "client" object for sharing. A share call arrives on a WebView thread and is forwarded as
 * handler message 1001 to the main thread. There the JSON is parsed into a share dialog, and the
 * result is sent back to the page by evaluating app.share_callback. Back presses go to the web
 * view first, and the activity closes only when the view does not use them.
 */
package com.lansavik.belroto.web

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.JavascriptInterface
import android.widget.ImageView
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.ShareHelper
import org.json.JSONException
import org.json.JSONObject

class CatchDollWebActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_zwwweb

    companion object {
        /**
         * The URL travels under the "url" extra, which initData reads; a null or empty value makes
         * the activity finish without loading anything.
         */
        fun launch(context: Context, url: String) {
            val intent = Intent(context, CatchDollWebActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    /**
     * Messages with any what other than 1001 are ignored, and a null obj is skipped by the let.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when(msg.what) {
                1001 -> msg.obj?.let { shareFromJson(it as String) }
            }
        }
    }

    override fun initView() {
        // Registered under the name client, so page script reaches the bridge as
        // client.share(json).
        findViewById<CatchDollWebView>(R.id.zww_webview)
                .addJavascriptInterface(ShareBridge(), "client")
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackPressed() }

    }

    override fun initData() {
        resetMatchEnabled(false)
        val url = intent.getStringExtra("url")
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        findViewById<CatchDollWebView>(R.id.zww_webview)
                .loadUrl(url)
    }

    override fun onDestroy() {
        // Drops queued share messages and posted evaluateJs runs so none of them touch views after
        // destruction.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Posting to the main-looper handler lets callers on any thread use this; nothing is queued
     * once finishing, and the script's return value is discarded.
     */
    fun evaluateJs(js:String){
        if (!isFinishing){
            handler.post {
                findViewById<CatchDollWebView>(R.id.zww_webview).evaluateJavascript(js,null)
            }
        }
    }

    override fun onBackPressed() {
        // handleBack returns true when it used the press to run a page callback or step back in
        // history.
        if (findViewById<CatchDollWebView>(R.id.zww_webview).handleBack())
            return
        super.onBackPressed()
    }

    inner class ShareBridge {
        @JavascriptInterface
        fun share(obj: String?) {
            // 分享参数为 JSON：title、content、picurl、linkurl、sharelist，交给主线程处理
            val message = Message.obtain()
            // Message.obtain takes a pooled message; 1001 is the only code the handler acts on.
            message.what = 1001
            message.obj = obj
            handler.sendMessage(message)
        }
    }

    private fun shareFromJson(obj: String?) {
        if (obj != null && obj.isNotEmpty() && !isFinishing)
            try {
                JSONObject(obj).let {
                    // optString yields an empty string for missing keys, so absent fields do not
                    // raise an exception.
                    val title = it.optString("title")
                    val content = it.optString("content")
                    val pic = it.optString("picurl")
                    val link = it.optString("linkurl")
                    val jary = it.optJSONArray("sharelist")
                    // Without a sharelist array, no dialog is shown and the page never gets a
                    // callback.
                    if (jary != null)
                        ShareHelper.showShareDialog(this@CatchDollWebActivity,
                                title, content, pic, link, jary) { plat: String?, isSuccess: Boolean? ->
                            evaluateJs("app.share_callback(${if (isSuccess!!) 1 else 0},'$plat',${if (isSuccess) "'成功'" else "'失败'"})")
                        }
                }
            } catch (ignore: JSONException) {
                // Malformed JSON is only printed, and the page receives no callback.
                ignore.printStackTrace()
            }
    }
}
