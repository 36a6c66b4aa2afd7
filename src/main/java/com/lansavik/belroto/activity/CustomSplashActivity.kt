/*
 * Shows a custom splash image whose URL comes from UserSession. After 3 seconds, or when the image
 * or slogan is tapped, it finishes with SplashActivity.RESULT_CHANNEL_CHANGED; the back key is
 * swallowed.
 */
package com.lansavik.belroto.activity

import android.os.Handler
import com.bumptech.glide.Glide
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.UserSession
import kotlinx.android.synthetic.main.activity_custom_splash.*

class CustomSplashActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_custom_splash
    }

    override fun initData() {
        resetMatchEnabled(false)
        Analytics.trackUiLaunch("开屏", "定制开屏")
        val imgPath = UserSession.getOpenScreenUrl()
        if (!imgPath.isNullOrEmpty()) {
            Glide.with(this).load(imgPath).into(iv_customSplash)
        }

        Handler().postDelayed({
            jumpToMain()
        }, 3000)
    }

    override fun initView() {
        iv_customSplash.setOnClickListener {
            jumpToMain()
        }

        iv_slogan.setOnClickListener {
            jumpToMain()
        }
    }

    override fun onBackPressed() {
        //消费返回键
    }

    private fun jumpToMain() {
        // The delayed callback may run after a tap has already finished the activity, and this
        // check keeps setResult and finish from running a second time.
        if (!isFinishing && !isDestroyed) {
            setResult(SplashActivity.RESULT_CHANNEL_CHANGED)
            finish()
        }
    }
}
