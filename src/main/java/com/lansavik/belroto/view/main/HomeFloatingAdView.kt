/*
 * Floating membership promo on the home page. show picks one of two title layouts depending on
 * whether the end time is still in the future. In the countdown case it starts a Timer that ticks
 * every second and posts each update to the main thread. The close icon stops the timer, posts
 * false to HomeViewModel.instance.popLive and hides the whole view. dismiss hides only the inner
 * container and re-arms the exposure report. Because show, startTimer and cancelTimer share the
 * timer field, only one Timer is referenced at a time.
 */
package com.lansavik.belroto.view.main

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.PopupSource
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.VipNavigator
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.text.spans.SpanBuilder
import app.mainpage.HomeViewModel

class HomeFloatingAdView @JvmOverloads constructor(
    val ctx: Context,
    val attributeSet: AttributeSet
) : FrameLayout(ctx, attributeSet) {

    /**
     * Null whenever no countdown is running.
     */
    private var timer: Timer? = null

    /**
     * Kept from show so the timer can re-render with the same discount when the countdown reaches
     * zero.
     */
    private var discount: Int = 0

    private var firstExposure = true

    init {
        inflate(ctx,R.layout.layout_home_floating_ad_view,this)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            Analytics.trackEvent("Home.FloatingWindowAD.CK","pt","取消")
            cancelTimer()
            HomeViewModel.instance.popLive.postValue(false)
            ViewHelper.setGone(this)
        }
        // 点击浮窗打开会员页
        findViewById<View>(R.id.floating_ad_view).setOnClickListener {
            VipNavigator.openVip(ctx, PopupSource.HOME_POP_AD)
        }
    }

    /**
     * Hops to the main thread before touching views, so callers may be on any thread. Unlike the
     * close button, it hides only the inner floating_ad_view container.
     */
    fun dismiss(){
        GlobalScope.launch {
            withContext(Dispatchers.Main){
                cancelTimer()
                ViewHelper.setGone(findViewById<HomeBriefFloatingAdView>(R.id.floating_ad_view))
                firstExposure = true
            }
        }
    }

    fun show(endTime: Long, discount: Int) {
        // Members get nothing: the view is hidden, and no timer or exposure event is started.
        if(AppUtil.isVipValid()){
            ViewHelper.setGone(this)
            return
        }
        ViewHelper.setVisible(findViewById<HomeBriefFloatingAdView>(R.id.floating_ad_view))
        this.discount = discount
        // A zero or past endTime selects the static layout. For example, endTime = now + 5000
        // selects the countdown layout.
        if (endTime != 0L && endTime >= System.currentTimeMillis()) {
            findViewById<TextView>(R.id.tv_title).text = SpanBuilder()
                .append("会员限时")
                .append("${discount}折", textSize = 16, textColor = Color.parseColor("#F84B04"))
                .build()
            ViewHelper.setGone(findViewById<TextView>(R.id.tv_sub_title))
            ViewHelper.setVisible(findViewById<TextView>(R.id.tv_countdown_time))
            startTimer(endTime)
        } else {
            findViewById<TextView>(R.id.tv_title).text = SpanBuilder()
                .append("${discount}折", textSize = 16, textColor = Color.parseColor("#F84B04"))
                .append("抢会员")
                .build()
            findViewById<TextView>(R.id.tv_sub_title).let {
                it.text = "限时限量"
                ViewHelper.setVisible(it)
            }
            ViewHelper.setGone(findViewById<TextView>(R.id.tv_countdown_time))
        }
        // The exposure event is reported once until the view is dismissed again
        if (firstExposure) {
            Analytics.trackUiClick("首页浮窗-新人红包")
            firstExposure = false
        }
    }

    fun startTimer(endTime: Long) {
        // Stops any previous timer first, so repeated show calls never leave two timers writing
        // the same text.
        cancelTimer()
        val newTimer = Timer()
        timer = newTimer
        newTimer.schedule(object : TimerTask() {
            override fun run() {
                // Runs on the Timer thread. When the main page is hidden, it cancels this timer
                // instance and skips the update.
                if (!MainActivity.isMainPageShowing) {
                    newTimer.cancel()
                    return
                }
                GlobalScope.launch(Dispatchers.Main) {
                    val diff = endTime - System.currentTimeMillis()
                    if (diff <= 0) {
                        // Re-renders through show with the current time, then cancels whatever
                        // timer the field now holds, including one show may just have started.
                        show(System.currentTimeMillis(), discount)
                        cancelTimer()
                        return@launch
                    }
                    findViewById<TextView>(R.id.tv_countdown_time).text =
                        DateUtil.formatDurationSmart(diff)
                }
            }
        }, 0, 1000)
    }

    fun cancelTimer() {
        timer?.cancel()
        timer = null
    }
}
