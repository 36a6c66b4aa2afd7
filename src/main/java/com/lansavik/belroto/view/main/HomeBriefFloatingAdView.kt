/*
 * Floating membership-promotion card for the main page, shown only to users without a valid
 * membership. showAd chooses between a trial-offer layout (showTryoutAd) and a discount layout
 * from the MainBean, and both can start a one-second countdown towards the bean's expiry time. The
 * countdown runs on a java.util.Timer whose ticks hop to the main thread to update text, and the
 * timer is shared state that must be cancelled before a new one starts or the card is closed.
 * Closing the card posts false to HomeViewModel.popLive, and tapping the card opens the membership
 * page.
 */
package com.lansavik.belroto.view.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.PopupSource
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.VipNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.text.spans.SpanBuilder
import app.mainpage.HomeViewModel
import java.util.Timer
import java.util.TimerTask

/**
 * Needs a non-null AttributeSet, so it is built from XML layout inflation.
 */
class HomeBriefFloatingAdView(
    val ctx: Context,
    val attributeSet: AttributeSet
) : FrameLayout(ctx, attributeSet) {

    /**
     * The single live countdown; startCountdown replaces it and cancelTimer clears it to null.
     */
    private var timer: Timer? = null
    /**
     * Per-instance flag so the launch event in showAd fires once, on the first home-page display.
     */
    private var isFirstShow = true

    init {
        // Inflates into this FrameLayout, so every findViewById below searches the inflated
        // children.
        View.inflate(ctx, R.layout.layout_home_brief_floating_ad_view, this)

        // Cancelling the timer first stops ticks from writing to a hidden view before popLive is
        // told the card is gone.
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            Analytics.trackEvent("Home.FloatingWindowAD.CK", "pt", "取消")
            cancelTimer()
            HomeViewModel.instance.popLive.postValue(false)
            ViewHelper.setGone(this)
        }

        // Same behaviour as the first close button; this one becomes visible after
        // switchCloseButtons.
        findViewById<ImageView>(R.id.iv_close2).setOnClickListener {
            Analytics.trackEvent("Home.FloatingWindowAD.CK", "pt", "取消")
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
     * 切换关闭按钮显示
     */
    fun switchCloseButtons() {
        // The first button is made invisible rather than gone, so it keeps its layout space while
        // the second takes over.
        ViewHelper.setInvisible(findViewById(R.id.iv_close))
        ViewHelper.setVisible(findViewById(R.id.iv_close2))
    }

    fun dismiss() {
        // The cancel runs later on the main thread, so dismiss returns before the timer is
        // actually stopped.
        GlobalScope.launch {
            // 定时器需在主线程取消
            withContext(Dispatchers.Main) {
                cancelTimer()
            }
        }
    }

    /**
     * 展示广告的主要方法
     * 
     * @param mainBean 主页数据Bean，包含会员相关配置
     * @param pageIdentify 页面类型，默认为首页
     * @param updateExpireTime 刷新窗口过期时间，默认为bean中的配置时间
     */
    fun showAd(mainBean: MainBean?, pageIdentify: Int = PAGE_HOME, updateExpireTime: Long? = null) {
        // 已是会员，不展示广告
        if (AppUtil.isVipValid() || mainBean == null) {
            // A valid membership or a missing bean hides the whole card and skips every event.
            ViewHelper.setGone(this)
            return
        }

        // 展示试用会员广告
        if (mainBean.memberTryoutPlan == 1 && mainBean.tryoutSignStatus != 2 && mainBean.tryoutSignStatus != 3) {
            // Impression events are sent only when the caller passes PAGE_HOME; any other value
            // skips them.
            if (pageIdentify == PAGE_HOME) {
                Analytics.trackEventOnce("Home.FloatingWindowAD.IM")
                Analytics.trackEvent("AD.XDRC.IM", "ad", "首页浮窗广告", "name", "")
            }

            // The early return keeps the discount layout below from overwriting the trial layout.
            showTryoutAd(mainBean)
            return
        }

        if (pageIdentify == PAGE_HOME) {
            Analytics.trackEventOnce("Home.FloatingWindowAD.IM")
            Analytics.trackEvent("AD.XDRC.IM", "ad", "首页浮窗广告", "name", "")
        }

        val memberDiscount = mainBean.memberDiscount
        // An explicit updateExpireTime overrides the bean's value, which is in seconds and
        // converted to milliseconds, e.g. 1,700,000,000 s becomes 1,700,000,000,000 ms.
        val isFloatingWindowValid = updateExpireTime ?: (mainBean.memberPopExpireTime * 1000)
        // Zero means no expiry is set, and a past time also counts as no countdown.
        val hasValidTime = isFloatingWindowValid != 0L && isFloatingWindowValid >= System.currentTimeMillis()

        ViewHelper.setVisible(findViewById<HomeBriefFloatingAdView>(R.id.floating_ad_view))
        if (hasValidTime) {
            findViewById<TextView>(R.id.tv_title).text = SpanBuilder()
                .append("会员限时")
                .append("${memberDiscount}折", textSize = 15)
                .build()

            ViewHelper.setGone(findViewById(R.id.tv_sub_title))
            ViewHelper.setVisible(findViewById(R.id.tv_countdown_time))

            startCountdown(isFloatingWindowValid)
            // When the limit config is disabled, the countdown just started is stopped and generic
            // texts replace the discount title, so this check wins over the expiry time.
            if (AppUtil.isVipLimitConfigEnabled().not()) {
                cancelTimer()
                ViewHelper.setVisible(findViewById(R.id.tv_sub_title))
                ViewHelper.setInvisible(findViewById(R.id.tv_countdown_time))

                findViewById<TextView>(R.id.tv_title)!!.text = "会员优惠购"
                findViewById<TextView>(R.id.tv_sub_title)!!.text = "解锁权益"
            }
        } else {
            findViewById<TextView>(R.id.tv_title)!!.text = SpanBuilder()
                .append("${memberDiscount}折", textSize = 15)
                .append("抢会员")
                .build()

            findViewById<TextView>(R.id.tv_sub_title).text = "限时限量"
            ViewHelper.setVisible(findViewById(R.id.tv_sub_title))

            ViewHelper.setGone(findViewById(R.id.tv_countdown_time))
            // Same override as in the countdown branch, but no timer runs here.
            if (AppUtil.isVipLimitConfigEnabled().not()) {
                findViewById<TextView>(R.id.tv_title)!!.text = "会员优惠购"
                findViewById<TextView>(R.id.tv_sub_title)!!.text = "解锁权益"
            }
        }
        // 开始 新人红包埋点
        if (isFirstShow && pageIdentify == PAGE_HOME) {
            isFirstShow = false
            Analytics.trackUiLaunch("首页浮窗-新人红包")
        }
        // 结束 新人红包埋点

    }

    /**
     * 展示试用会员广告
     *
     * @param bean 主页数据Bean，包含试用会员相关配置
     *             - memberPopExpireTime: 浮窗过期时间（秒）
     *             - tryoutPrice: 试用价格（分）
     */
    fun showTryoutAd(bean: MainBean) {
        // Checked again because this method is public and can be called without showAd.
        if (AppUtil.isVipValid()) {
            ViewHelper.setGone(this)
            return
        }

        ViewHelper.setVisible(findViewById<HomeBriefFloatingAdView>(R.id.floating_ad_view))

        // 广告过期时间
        val freshWindowExpireTime = (bean.memberPopExpireTime) * 1000
        // Uses the same expiry rule as showAd but has no override parameter.
        val isFloatingWindowValid = freshWindowExpireTime != 0L && freshWindowExpireTime >= System.currentTimeMillis()
        // 广告价格（分）
        val tryoutPrice = bean.tryoutPrice

        // 设置标题
        if (tryoutPrice <= 0) {
            findViewById<TextView>(R.id.tv_title).text = SpanBuilder()
                .append("免费", textSize = 13, isBold = true)
                .append("试用会员", textSize = 12)
                .build()
        } else {
            findViewById<TextView>(R.id.tv_title).text = SpanBuilder()
                .append("${AppUtil.formatFloat(tryoutPrice.toFloat() / 100, "0.##")}元", textSize = 12, isBold = true)
                .append("试用会员", textSize = 10)
                .build()
        }

        // 设置副标题/倒计时
        if (isFloatingWindowValid) {
            ViewHelper.setGone(findViewById(R.id.tv_sub_title))
            ViewHelper.setVisible(findViewById(R.id.tv_countdown_time))

            startCountdown(freshWindowExpireTime)
        } else {
            // 直接展示限时限量
            ViewHelper.setVisible(findViewById(R.id.tv_sub_title))
            ViewHelper.setInvisible(findViewById(R.id.tv_countdown_time))

            findViewById<TextView>(R.id.tv_sub_title)!!.text = "限时限量"
        }

        // Applies after either branch, stopping any countdown and replacing the subtitle.
        if (AppUtil.isVipLimitConfigEnabled().not()) {
            cancelTimer()
            // 直接展示立即抢
            ViewHelper.setVisible(findViewById(R.id.tv_sub_title))
            ViewHelper.setInvisible(findViewById(R.id.tv_countdown_time))

            findViewById<TextView>(R.id.tv_sub_title)!!.text = "立即抢"
        }
    }

    /**
     * 开始倒计时
     * @param expireTime 过期时间戳（毫秒）
     */
    fun startCountdown(expireTime: Long) {
        // 取消之前的定时器
        cancelTimer()

        // The first run is immediate, then runs repeat every 1000 ms on the Timer's own thread, so
        // each tick launches onto Dispatchers.Main before touching views.
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    GlobalScope.launch(Dispatchers.Main) {
                        // Remaining time is taken from the wall clock on each tick, so late ticks
                        // do not add up to drift.
                        val remainingTime = expireTime - System.currentTimeMillis()
                        // On expiry the layout is rebuilt from the session's current bean, passing
                        // the present time as the expiry override.
                        if (remainingTime <= 0) {
                            // 重新拉取MainBean
                            showAd(
                                UserSession.mainBean,
                                PAGE_HOME,
                                System.currentTimeMillis()
                            )
                            // 停止定时器
                            cancelTimer()

                            return@launch
                        }
                        // For example, 65,000 ms remaining is passed to formatDurationSmart for
                        // display.
                        findViewById<TextView>(R.id.tv_countdown_time)!!.text =
                            DateUtil.formatDurationSmart(remainingTime)
                    }
                }
            }, 0, 1000)
        }
    }

    /**
     * 取消定时器
     */
    fun cancelTimer() {
        // Cancel stops future runs only; a tick already posted to the main thread still runs.
        timer?.cancel()
        timer = null
    }

    companion object {
        /**
         * Page identifiers for showAd; only PAGE_HOME is compared in this class.
         */
        const val PAGE_HOME = 0
        const val PAGE_OTHER = 1
    }
}
