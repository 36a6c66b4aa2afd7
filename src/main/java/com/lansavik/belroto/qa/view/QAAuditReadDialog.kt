/*
 * Shows a web page in a dialog with confirm and cancel buttons, and lets confirm act only once
 * confirmReady is true. When countDown is true, onCreate starts an 8-second CountDownTimer. Each
 * tick relabels the button with the remaining seconds, and onFinish restyles it and sets
 * confirmReady. Without a countdown, onCreate applies the ready style and flag at once. A confirm
 * tap hands the dialog to confirmClick, while cancel stops the timer and dismisses. onStart writes
 * a width of 318/375 of the display into the window attributes.
 */
package com.lansavik.belroto.qa.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.WindowManager
import android.webkit.WebSettings
import com.lansavik.belroto.R
import com.lansavik.belroto.util.H5UrlParamUtil
import com.lansavik.belroto.util.UrlConfig
import com.lansavik.belroto.util.ViewHelper
import app.binding.LoginPrivacyDialogBinding
import app.dialog2.BaseDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class QAAuditReadDialog(
    val ctx: Context,
    val countDown: Boolean,
    val confirmClick: (Dialog) -> Unit
) : BaseDialog(ctx) {
    /**
     * Lazily inflated from the dialog's layoutInflater; onCreate touches it first through
     * setContentView, so every later access reuses the same views.
     */
    private val mBinding by lazy { LoginPrivacyDialogBinding.inflate(layoutInflater) }

    // Confirm only reacts once the countdown is over (or no countdown was requested)
    private var confirmReady: Boolean = false
    /**
     * Created on first use in onCreate, only when countDown is set: 8000 ms in total, ticking
     * every 1000 ms.
     */
    private val mCountDownTimer by lazy {
        object : CountDownTimer(8000, 1000) {
            override fun onFinish() {
                GlobalScope.launch(Dispatchers.Main) {
                    mBinding.tvConfirm.text = "阅读并知晓"
                    mBinding.tvConfirm.setTextColor(Color.parseColor("#7E421D"))
                    mBinding.tvConfirm.background = ctx.getDrawable(R.drawable.bg_btn_confirm)
                }
                // Set outside the coroutine, so the click handler sees the flag change as soon as
                // onFinish runs.
                confirmReady = true
            }

            override fun onTick(millisUntilFinished: Long) {
                // If the dialog is no longer showing, the timer cancels itself so it stops
                // touching the button, and onFinish is never reached.
                if (isShowing) {
                    GlobalScope.launch(Dispatchers.Main) {
                        // Remaining seconds are rounded up by integer division plus one, e.g. 6980
                        // ms gives 6 + 1 = 7s.
                        mBinding.tvConfirm.text = "阅读并知晓${millisUntilFinished / 1000 + 1}s"
                        mBinding.tvConfirm.background = ctx.getDrawable(R.drawable.bg_btn_cancel)
                    }
                    confirmReady = false
                } else {
                    this.cancel()
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        setupWebView()

        if (countDown) {
            mBinding.tvConfirm.setTextColor(Color.parseColor("#AFA799"))
            mCountDownTimer.start()
        } else {
            mBinding.tvConfirm.text = "阅读并知晓"
            mBinding.tvConfirm.setTextColor(Color.parseColor("#7E421D"))
            mBinding.tvConfirm.background = ctx.getDrawable(R.drawable.bg_btn_confirm)
            confirmReady = true
        }

        mBinding.tvCancel.text = "取消"
        ViewHelper.setGone(mBinding.tvTitle)
        // Taps are ignored while confirmReady is false, that is, until the countdown has finished
        // or when it was skipped.
        mBinding.tvConfirm.setOnClickListener {
            if (confirmReady) {
                confirmClick(this)
            } else {
                return@setOnClickListener
            }
        }
        mBinding.tvCancel.setOnClickListener {
            // Stops the timer before dismissing so no further ticks or onFinish run for a closed
            // dialog.
            mCountDownTimer.cancel()
            dismiss()
        }

    }

    override fun onStart() {
        super.onStart()
        val window = window ?: return
        val lp = window.attributes
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay

        // Multiplies before dividing to keep integer precision, e.g. a 1080 px display gives 1080
        // * 318 / 375 = 915.
        lp.width = display.width * 318 / 375
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        lp.dimAmount = 0.6f
    }

    /**
     * Makes the WebView transparent and enables JavaScript and DOM storage. It routes in-page
     * navigation through UrlOverrideWebViewClient, then loads the audit URL after common
     * parameters are substituted.
     */
    private fun setupWebView() {
        mBinding.webview.setBackgroundColor(0)
        mBinding.webview.background.alpha = 0
        mBinding.webview.settings.apply {
            setSupportZoom(false)
            setSupportMultipleWindows(false)
            setAppCacheEnabled(true)//设置启用缓存
            useWideViewPort = true
            domStorageEnabled = true
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = false
            // Cached resources are used even when expired, and the network is used only when
            // nothing is cached.
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            mBinding.webview.isHorizontalScrollBarEnabled = false
            layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            loadWithOverviewMode = true
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        mBinding.webview.webViewClient = UrlOverrideWebViewClient()
        mBinding.webview.loadUrl(H5UrlParamUtil.replaceCommonParams(UrlConfig.qaAuditUrl()))
    }
}
