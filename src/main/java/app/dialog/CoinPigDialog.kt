/*
 * Shows a piggy-bank popup whose coin count grows with time since the last collection, and lets
 * the user collect the coins or watch an ad to speed the growth up. Opening the dialog fetches the
 * pig info from the server, and applyPigInfo turns its second timestamps into milliseconds and
 * computes the starting coins. A Timer then advances a local clock, the countdown and the coin
 * label once per tick. The speed-up button shows a preloaded reward ad, or loads one on demand,
 * and a granted reward refetches the server state. The collect buttons hand the shown coin count
 * to the caller's callbacks.
 */
package app.dialog

import android.app.Dialog
import com.lansavik.belroto.util.CoroutineScopeKtx
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DateUtils
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import com.opensource.svgaplayer.SVGAImageView
import app.log.Logger
import ads.AdRewardManager
import ad.core.RewardCallback
import app.http.ApiManager
import com.opensource.svgaplayer.SVGAClickAreaListener
import talravex.TalraVexHelper
import click.ClickUtil
import plan365.ActionCode
import plan365.MissionManager
import java.util.Timer
import java.util.TimerTask
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CoinPigDialog constructor(
    private val ctx: Context,
    private val onNoAdClick: (coinCount: Int, lastPigTime:Long, dialog: CoinPigDialog) -> Unit,
    private val onAdClick: (coinCount: Int, lastPigTime:Long, dialog: CoinPigDialog) -> Unit,
    private val onQuickClick: ((info: JSONObject) -> Unit)? = null
) : Dialog(ctx, R.style.DialogTheme2) {

    /**
     * Upper limit of the progress: computeProgress and the timer tick both clamp to it, and the
     * label shows it as the total.
     */
    private var maxCoins = 40f
    /**
     * Last collect time in milliseconds, converted from the server's seconds. It is also passed to
     * both collect callbacks.
     */
    private var lastPigTime =0L
    private var nextPigTime =0L
    private var speedStartTime = 0L
    private var speedEndTime = 0L
    /**
     * Extra milliseconds credited by a speed-up. Both the countdown and computeProgress subtract
     * or add it, so each speeding millisecond counts ten times.
     */
    private var speedBonus = 0L
    private var coinCount = 0f
    private var isSpeeding = false
    /**
     * Milliseconds added by timer ticks since the last server sync. Each tick adds 1000 whether or
     * not it is speeding.
     */
    private var lastSpeedElapsed = 0L
    /**
     * Local clock in milliseconds. It is seeded from the server's "now" and then moved forward by
     * each timer tick.
     */
    private var now = 0f.toLong()
    /**
     * Milliseconds per coin. At 360000, reaching 40 coins takes 14,400,000 ms of normal time.
     */
    private var coinRate = 360000
    /**
     * Reward ad handed to onAdLoaded. onSpeedClick shows it if it is still valid, and a failure, a
     * close or dismiss clears it.
     */
    private var pendingAd: Any? = null
    private var countDownTimer: Timer? = null
    /**
     * Ensures onStart registers the bus observer only once, even if the dialog is shown again.
     */
    private var pigBusObserved = false
    fun getHostContext(): Context {
        return ctx
    }

    private fun onSpeedClick() {
        // Only one speed-up is allowed per collect cycle, and a running speed-up also blocks the
        // click.
        if (hasUsedSpeedUp()) {
            ToastUtil.showToast("每次领取仅可加速一次，如需要再次加速请先领取~")
            return
        }
        if (isSpeeding) return
        Reporter.trackEvent("Home.PiggyBank.ADPopup.CK", "pt", "加速")
        val adApi = AdRewardManager
        // A valid preloaded ad is shown at once. Otherwise a forced load is started, and its
        // callback in showSpeedAd receives the reward.
        if (adApi.isAdValid(pendingAd)) {
            ActivityStack.getTopActivity()?.let {
                adApi.showRewardVideo(it, pendingAd);
            }
        } else {
            showSpeedAd(true)
        }
    }

    private fun fetchCoinPigInfo(isQuickClick: Boolean = false) {
        // Runs on GlobalScope with an IO launch. The first block passed to launchIO shows a
        // failure toast and dismisses the dialog.
        CoroutineScopeKtx.launchIO(GlobalScope, {
            ToastUtil.showToast("获取金币猪信息失败~")
            dismiss()
        }) {
            val result = ApiManager.getApi().getPigInfo()

            withContext(Dispatchers.Main) {
                if (result.status == 200 && result.data != null) {
                    if (isQuickClick) {
                        onQuickClick?.invoke(result.data)
                    }
                    // The request may finish after the dialog was closed, so views are only
                    // updated while it is still showing.
                    if (isShowing) {
                        applyPigInfo(result.data)
                    }
                } else {
                    ToastUtil.showToast(result.msg)
                    dismiss()
                }
            }
        }
    }

    private fun applyPigInfo(pigBean: JSONObject) {
        val tvTitle = findViewById<TextView>(R.id.tv_countdown_title)
        // Returns before any view work if the layout is not inflated.
        if (tvTitle == null) { return }

        // The server sends seconds, and every local time field is kept in milliseconds.
        now = pigBean.getLongValue("now")*1000
        // 进度已按服务器时间重新计算，本地累计时间从零开始
        lastSpeedElapsed = 0L

        val lastPigTime = pigBean.getLongValue("last_pig_time")
        this.lastPigTime = lastPigTime*1000

        val nextPigTime = pigBean.getLongValue("next_pig_time")
        this.nextPigTime = nextPigTime*1000

        val speedStartTime = pigBean.getLongValue("speed_start")
        this.speedStartTime = speedStartTime*1000

        val speedEndTime = pigBean.getLongValue("speed_end")
        this.speedEndTime = speedEndTime*1000

        // computeProgress also sets speedBonus, so it has to run before updateCountdownText reads
        // that value.
        coinCount = computeProgress()

        if (coinCount < 1) {
            showUnclaimedState()
        } else {
            showClaimedState()
        }

        showCountdownOrCollect()

        findViewById<TextView>(R.id.tv_coin_count_now)!!.text = coinCount.toInt().toString()
        findViewById<TextView>(R.id.tv_coin_total)!!.text = "/" + maxCoins.toInt()

        showCoinMultiplier(coinCount.toInt())

        updateCountdownText()

        updateSpeedButton()

        // A full pig needs no timer. While speeding, the ticks run every 100 ms so the label moves
        // ten times faster.
        if (coinCount < maxCoins) {
            if (isSpeeding) {
                startCountDown(100L)
            } else {
                startCountDown(1000L)
            }
        }
    }

    private fun updateSpeedButton() {
        val svgaQuicken = findViewById<SVGAImageView>(R.id.btn_coin_quicken)
        // Speeding lasts while the speed end is not before the local clock. When it ends, the
        // animation is replaced by the static button and the timer is rescheduled at 1000 ms.
        if (speedEndTime >= now) {
            if (!isSpeeding) {
                svgaQuicken!!.loadAsset("coin_pig_speed.svga")
            }
            isSpeeding = true
        } else {
            if (isSpeeding) {
                svgaQuicken!!.stopAnimation(false)
                svgaQuicken.setImageResource(R.drawable.btn_coin_quicken)
                startCountDown(1000L)
            }
            isSpeeding = false
        }
    }

    private fun updateCountdownText() {
        // The remaining time to the next collect is shortened by speedBonus and clamped at zero
        // before it is formatted.
        val remainingMs = computeRemaining(nextPigTime)
        val remainingSeconds = if (remainingMs < 0) 0L else remainingMs

        val time = DateUtils.formatDurationPadded(remainingSeconds)
                .split(":")
        // Fewer than three colon-separated parts leaves the old hour, minute and second text in
        // place.
        if (time.size >= 3) {
            findViewById<TextView>(R.id.tv_countdown_hour)!!.text = time[0]
            findViewById<TextView>(R.id.tv_countdown_minute)!!.text = time[1]
            findViewById<TextView>(R.id.tv_countdown_second)!!.text = time[2]
        }
    }

    /**
     * Shows how much more is gained by waiting until the pig is full. For example, 4 coins without
     * VIP gives 40 / 4 = 10, shown as a multiple, and 8 coins gives 5, shown as 500 percent.
     */
    private fun showCoinMultiplier(coinCount: Int) {
        var coinCount = coinCount
        // Clamping to 1 avoids a division by zero when no coin has grown yet.
        coinCount = max(coinCount, 1)
        val totalCoins: Float

        if (AppUtil.isVipValid()) {
            totalCoins = maxCoins + coinCount
        } else {
            totalCoins = maxCoins
        }

        val coinMultiplier = totalCoins / coinCount
        if (coinMultiplier >= 10) {
            findViewById<TextView>(R.id.tv_over_claim)!!.text = "金币+" + coinMultiplier.toInt() + "倍"
        } else {
            findViewById<TextView>(R.id.tv_over_claim)!!.text = "金币+" + (coinMultiplier * 100).toInt() + "%"
        }
    }

    private fun computeRemaining(nextPigTime: Long): Long {
        return nextPigTime - now - speedBonus
    }

    /**
     * Normal progress is the elapsed time divided by coinRate. Speed-up time adds nine times its
     * overlap with the current cycle. For example, with the last collect at 0, a speed-up from
     * 600000 to 900000 and now at 1200000, the result is 3.33 + 7.5 = 10.83 coins.
     */
    private fun computeProgress(): Float {
        val cur = (now - lastPigTime) * 1.0f / coinRate

        // A speed-up that ended before the last collect adds nothing. One that started before it
        // counts only from the last collect onward, and one that has not started yet adds nothing
        // either.
        val speed = if (speedEndTime <= lastPigTime) {
            0f
        } else if (speedStartTime < lastPigTime) {
            speedBonus = if (speedEndTime >= now) //如果在加速车结束之前查询
                (now - lastPigTime)*9 else (speedEndTime - lastPigTime)*9
            val speed = speedBonus * 1.0f / coinRate
            speed
        } else if (lastPigTime <= speedStartTime && now >= speedStartTime) {
            speedBonus = if (speedEndTime >= now) //如果在加速车结束之前查询
                (now - speedStartTime)*9 else (speedEndTime - speedStartTime)*9
            val speed = speedBonus * 1.0f / coinRate
            speed
        }  else {
            0f
        }

        val coins = cur + speed //当前进度
        return if (coins > maxCoins) {
            maxCoins.toFloat()
        } else {
            coins
        }
    }

    private fun showSpeedAd(isForce: Boolean = false) {
        val top = ActivityStack.getTopActivity()
        if (top != null) {
            val talraVexHelper = TalraVexHelper.getInstance()
            // Fetches the ad setting. The reward callback then waits for the grant, refetches the
            // pig info and reports the speed-up mission.
            talraVexHelper.getAdSetting(ctx, true, false) { setting ->
                val extra = JSONObject().apply {
                    put("adCode", setting.adCode + "_android")
                }
                val callback = object : RewardCallback() {

                    override fun onRewardGranted(hasInvoker: Boolean, isTimeMatched: Boolean, data: JSONObject?) {
                        // Both flags must be true before the reward is claimed from the server.
                        if (hasInvoker && isTimeMatched) {
                            // Only the part of adCode before the first underscore is sent, so
                            // "abc_def" becomes "abc", and a code without an underscore becomes
                            // empty.
                            val adCode = if (!setting.adCode.isNullOrEmpty() && setting.adCode.contains("_")) {
                                val adCodes = setting.adCode.split("_")
                                if (adCodes.isNotEmpty()) adCodes[0] else ""
                            } else {
                                ""
                            }
                            TalraVexHelper.getInstance().getAdReward(this@CoinPigDialog.context, adCode, (System.currentTimeMillis() / 1000).toString(), false) {
                                Logger.info("Mission365", "complete mission pig_speed_up")
                                fetchCoinPigInfo()
                                MissionManager.instance.reportMission(getHostContext(), ActionCode.SPEED_PIG_COIN.code)
                            }
                        }
                    }

                    override fun onVideoSuccess(
                        hasInvoker: Boolean,
                        isTimeMatched: Boolean,
                        data: JSONObject?,
                    ) {
                        super.onVideoSuccess(hasInvoker, isTimeMatched, data)
                        Reporter.trackEvent("PiggyBank.ADC.video.SUC", "adprovider", setting.platform, "adid", setting.posId, "pt", "加速")
                    }

                    override fun onAdFailed() {
                        super.onAdFailed()
                        pendingAd = null
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        pendingAd = null
                    }

                    override fun <T> onAdLoaded(invoker: T) {
                        super.onAdLoaded(invoker)
                        pendingAd = invoker
                    }
                }

                // isForce is passed to both flags. onCreate calls this without force to preload,
                // and onSpeedClick forces it when no valid ad is waiting.
                AdRewardManager.loadRewardVideo(top, setting.posId, extra, setting.platform, callback, isForce, isForce)
            }
        }
    }

    /**
     * Used once at least one coin has grown. It shows the active collect images and the multiplier
     * label.
     */
    private fun showClaimedState() {
        if (AppUtil.isVipValid()) {
            findViewById<ImageView>(R.id.iv_no_ad)!!.setImageResource(R.drawable.btn_coin_get_vip)
        } else {
            findViewById<ImageView>(R.id.iv_no_ad)!!.setImageResource(R.drawable.btn_get_no_ad)
        }
        findViewById<ImageView>(R.id.iv_ad)!!.setImageResource(R.drawable.btn_over_claim)

        RollTextUtil.setVisible(findViewById<TextView>(R.id.tv_over_claim)!!)
    }

    /**
     * Used when the progress is under one coin. It shows the greyed-out buttons and hides the
     * multiplier.
     */
    private fun showUnclaimedState() {
        if (AppUtil.isVipValid()) {
            findViewById<ImageView>(R.id.iv_no_ad)!!.setImageResource(R.drawable.jbz_hysblq_gray_icon)
        } else {
            findViewById<ImageView>(R.id.iv_no_ad)!!.setImageResource(R.drawable.jbz_zjlq_gray_icon)
        }
        findViewById<ImageView>(R.id.iv_ad)!!.setImageResource(R.drawable.jbz_kgg_gray_icon)

        RollTextUtil.setInvisible(findViewById<TextView>(R.id.tv_over_claim)!!)
    }

    /**
     * A full pig plays the complete animation and swaps the countdown and speed button for the
     * completed label. Either animation reveals the buttons only if it loads successfully.
     */
    private fun showCountdownOrCollect() {
        if (coinCount >= maxCoins) {
            findViewById<SVGAImageView>(R.id.iv_svga_pig)?.loadAsset("coin_pig_complete.svga") {success: Boolean->
                if (success) {
                    showButtonLayout()
                }
            }
            RollTextUtil.setGone(findViewById<TextView>(R.id.tv_countdown_title)!!)
            RollTextUtil.setGone(findViewById<LinearLayout>(R.id.ll_countdown_time)!!)
            RollTextUtil.setGone(findViewById<SVGAImageView>(R.id.btn_coin_quicken)!!)
            RollTextUtil.setVisible(findViewById<TextView>(R.id.tv_coin_count_complete)!!)
        } else {
            findViewById<SVGAImageView>(R.id.iv_svga_pig)?.loadAsset("coin_pig_collect.svga") {success: Boolean->
                if (success) {
                    showButtonLayout()
                }
            }
        }
    }

    private fun showButtonLayout() {
        if (!this.isShowing) {
            return
        }
        // The button layout starts invisible and is revealed only once. The posted block checks
        // isShowing again, since the dialog may close before it runs.
        if ((findViewById<ViewGroup>(R.id.layout_btn)!!.visibility == View.INVISIBLE)) {
            findViewById<ConstraintLayout>(R.id.layout_btn)!!.post {
                if (!this.isShowing) { return@post }
                findViewById<ConstraintLayout>(R.id.layout_btn)!!.let {
                    RollTextUtil.setVisible(it)
                }
                findViewById<RelativeLayout>(R.id.rl_coin_countdown)!!.let {
                    RollTextUtil.setVisible(it)
                }
            }
        }
    }

    // 本轮（上次领取到下次领取之间）是否已经加速过
    private fun hasUsedSpeedUp(): Boolean {
        // An end or start time after the last collect and before the next one means a speed-up
        // already happened this cycle. lastPigTime+1 <= x is the same as x > lastPigTime.
        if (lastPigTime+1 <= speedEndTime
            && nextPigTime > speedEndTime) {
            return true
        }
        if (lastPigTime+1 <= speedStartTime
            && nextPigTime > speedStartTime) {
            return true
        }
        return false
    }

    private fun startCountDown(duration: Long) {
        // Cancelling first keeps only one timer alive, because updateSpeedButton can reschedule
        // from inside a tick.
        stopCountDown()
        countDownTimer = Timer()
        countDownTimer?.schedule(object : TimerTask() {
            override fun run() {

                // TimerTask runs on the timer thread, so each tick moves to the main thread before
                // touching the clock or the views.
                GlobalScope.launch(Dispatchers.Main) {
                    if (isSpeeding) {
                        now +=100
                        speedBonus += 900
                    } else {
                        now += 1000
                    }


                    LogUtil.logDebug(
                        "CoinPigDialog",
                        "curTime=" + DateUtils.formatHourMinuteSecond(now)
                    )

                    lastSpeedElapsed = lastSpeedElapsed + 1000

                    updateSpeedButton()
                    updateCountdownText()

                    // coinCount stays the server-based value, and only the elapsed ticks are added
                    // to it. For example, 2.5 coins plus 360 ticks of 1000 ms gives 3.5, shown as
                    // 3.
                    val progress = (coinCount + lastSpeedElapsed * 1.0f / coinRate)
                    if (progress > 1) {
                        showClaimedState()
                    }
                    var coins = progress
                    // Reaching the limit fixes coinCount at maxCoins, switches to the full state
                    // and stops the timer.
                    if (coins >= maxCoins) {
                        coins = maxCoins
                        coinCount = maxCoins
                        showCountdownOrCollect()
                        stopCountDown()
                    }
                    val coinCount = coins.toInt()
                    showCoinMultiplier(coinCount)
                    findViewById<TextView>(R.id.tv_coin_count_now)!!.text = coinCount.toString()
                }
            }
        }, 0, duration)
    }

    private fun stopCountDown() {
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null

        }
    }

    /**
     * Stops the timer, drops the pending ad and halts both animations, so nothing keeps updating a
     * closed dialog.
     */
    override fun dismiss() {
        super.dismiss()
        stopCountDown()
        pendingAd = null
        findViewById<SVGAImageView>(R.id.btn_coin_quicken)?.stopAnimation()
        findViewById<SVGAImageView>(R.id.iv_svga_pig)?.stopAnimation()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_coin_pig_dialog)

        this.findViewById<ImageView>(R.id.iv_no_ad)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Clicks are ignored until the pig animation has revealed the buttons.
                if (findViewById<ViewGroup>(R.id.layout_btn)!!.visibility == View.INVISIBLE) {
                    return
                }
                val tvCoinCountNow = findViewById<TextView>(R.id.tv_coin_count_now)
                // The collected amount is read from the shown label, not from coinCount, and VIP
                // users get it doubled.
                var coinCount = tvCoinCountNow!!.text.toString().toInt()
                if (coinCount == 0) { //用户的金币数为0，提示你还没有可以领取的金币
                    ToastUtil.showToast("暂无金币可领取~")
                    return
                } else {
                    if (AppUtil.isVipValid()) {
                        coinCount *= 2 //用户金币x2
                    }
                }
                onNoAdClick.invoke(coinCount, lastPigTime, this@CoinPigDialog)
                // The no-ad button closes the dialog itself. The ad button leaves closing to its
                // callback, which receives the dialog.
                this@CoinPigDialog.dismiss()
            }
        })

        if (AppUtil.isVipValid()) {
            findViewById<ImageView>(R.id.iv_no_ad)!!.setImageResource(R.drawable.btn_coin_get_vip)
        }

        fetchCoinPigInfo()

        findViewById<ImageView>(R.id.iv_ad)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (findViewById<ViewGroup>(R.id.layout_btn)!!.visibility == View.INVISIBLE) {
                    return
                }
                val tvCoinCountNow = findViewById<TextView>(R.id.tv_coin_count_now)
                var coinCount = tvCoinCountNow!!.text.toString().toInt()
                if (coinCount == 0) { //用户的金币数为0，提示你还没有可以领取的金币
                    ToastUtil.showToast("暂无金币可领取~")
                    return
                } else {
                    if (AppUtil.isVipValid()) {
                        coinCount *= 2 //用户金币x2
                    }
                }
                onAdClick.invoke(coinCount, lastPigTime, this@CoinPigDialog)
            }
        })

        val svgaQuicken = findViewById<SVGAImageView>(R.id.btn_coin_quicken)
        svgaQuicken!!.setOnAnimKeyClickListener(object : SVGAClickAreaListener {
            override fun onClick(clickKey: String) {
                // 点击加速按钮
                if (ClickUtil.isFastClick()) {
                    return
                }
                this@CoinPigDialog.onSpeedClick()
            }
        })

        Reporter.trackEvent("Home.PiggyBank.ADPopup.IM")//新首页-金币猪弹窗展示

        // Preloads a reward ad without forcing it, so a later speed-up click can show it at once.
        showSpeedAd()
    }

    override fun onStart() {
        super.onStart()
        // Sets the window height, the centred gravity and the dim on each start, before the
        // one-time observer check.
        val dialogWindow = window ?: return
        val layoutParams = dialogWindow.attributes
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        layoutParams.dimAmount = 0.6f

        if (pigBusObserved) return
        pigBusObserved = true
        // ctx must be a BaseActivity, or this cast throws. Any "pair_get_pig" event closes the
        // dialog while it is showing.
        HiDataBus.with<Boolean>("pair_get_pig").observe(ctx as BaseActivity) {
            if (isShowing) {
                dismiss()
            }
        }
    }
}
