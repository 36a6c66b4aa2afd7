/*
 * Shows the coin-pig dress item: it accrues coins from server times, shows a coin once at least
 * one is ready, and pays out through a dialog that offers a direct claim or a reward video. Server
 * times arrive in seconds from getPigInfo, the dialog's refresh callback, the pair_pig_speed bus
 * and requestPigCoin. Each path converts them to milliseconds and recomputes coinValue with
 * getCoinCount. A Timer whose ticks run on the main thread then advances now and elapsed until the
 * count passes one or reaches the cap. Claims go through requestPigCoin, which syncs the state
 * again, and the coins fly to the gold counter in MainActivity.
 */
package com.lansavik.belroto.view.dress

import ads.AdRewardManager
import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.CycleInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import app.pay.ChatMessageHelper
import talravex.TalraVexHelper
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.DressBean
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.dpToPxInt
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible
import com.lansavik.belroto.view.MainDressView
import click.ClickUtil
import app.dialog.CoinPigDialog
import app.mainpage.HomeViewModel
import app.http.ApiManager
import kotlinx.android.synthetic.main.layout_coin_box.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.Logger
import plan365.ActionCode
import plan365.MissionManager
import rx.Subscription
import java.util.Timer
import java.util.TimerTask

class TalraVexView(ctx: Context, attributeSet: AttributeSet?) : DressItemViewHolder(ctx, attributeSet) {
    /**
     * Time value from the dialog's watch-ad callback, passed on as the claim time when the ad
     * reward is claimed.
     */
    internal var pendingReward = 0L
    internal var pendingAd: Any? = null                 // 缓存已加载完成的广告
    private var pigDialog: CoinPigDialog? = null
    private var lastPigTime = 0L         // 上次倒金币时间（毫秒）
    private var nextPigTime = 0L
    private var speedStart = 0L          // 加速开始时间（毫秒）
    private var speedEnd = 0L            // 加速结束时间（毫秒）
    private var speedBonus: Long = 0        // 加速额外产生的时间（毫秒）
    private var now: Long = 0              // 服务器时间（毫秒）
    private var elapsed: Long = 0       // 累计经过时间（毫秒）
    private var coinValue = 0f                  // 当前金币值
    private var isSpeeding = false
    private var countDownTimer: Timer? = null
    private var countDownPaused = false
    private var isAnimating = false

    /**
     * Gold value from the same callback. AdRewardAction claims with it, and close or skip add 40
     * to it for the reward toast.
     */
    internal var goldCount = 0

    /**
     * Number of coins flown so far in the current fly animation; it is also the delay in
     * milliseconds for the next post.
     */
    var count = 0
    private var coinPeriod = 360_000  // 产出一只金币的周期（毫秒）
    private var maxCoins = 40f        // 默认最大40只

    /**
     * Set by requestPigCoin when an ad-double claim must wait for the ad to go away;
     * AdVideoListener checks it on close or skip.
     */
    var canFly = false

    /**
     * Set true in bind. showCoinOrCountdown shows the coin when it is true and the countdown text
     * otherwise.
     */
    var canClick = false

    /**
     * Buffer shared by every fly animation. Each update writes the path position into it and reads
     * it back at once on the main thread.
     */
    var coinFlyLocation = floatArrayOf(0f, 0f)

    var subscription: Subscription? = null

    /**
     * Timer for the fly animation, separate from countDownTimer; it is cancelled and nulled after
     * ten coins.
     */
    var timer: Timer? = null

    /**
     * Counts coins accrued since lastPigTime at one per coinPeriod. While speed overlaps, nine
     * extra periods are added per real period, which is ten times the normal rate. Example:
     * lastPigTime 0, now 720000 and speed from 360000 to 540000 give a base of 2 plus (540000 -
     * 360000) * 9 / 360000 = 4.5, so the total is 6.5. The result is clamped to the range 0 to
     * maxCoins.
     */
    private fun getCoinCount(): Float {
        val startTime = lastPigTime
        val endTime = now

        // 1. 基础计算：时间差(ms) * 比例 / 周期 = 正常产出
        val baseCoins = (endTime - startTime) * 1.0f / coinPeriod

        // 2. 计算加速部分产出
        var speedCoins = 0f
        if (speedEnd > lastPigTime) {
            if (speedStart < lastPigTime) {
                // 情况A：上次拾取时已经在加速中
                // 加速时长 = (当前时间 > 加速结束时间 ? 加速结束时间 : 当前时间) - 上次拾取时间
                val validSpeedEnd = if (speedEnd >= endTime) endTime else speedEnd
                // speedBonus is overwritten only on these two branches; otherwise it keeps
                // whatever value the timer or syncPigState left.
                speedBonus = (validSpeedEnd - lastPigTime) * 9L
                speedCoins = speedBonus * 1.0f / coinPeriod
            } else {
                // 情况B：加速中途开始
                if (lastPigTime <= speedStart && endTime >= speedStart) {
                    // 加速时长 = (当前时间 > 加速结束时间 ? 加速结束时间 : 当前时间) - 加速开始时间
                    val validSpeedEnd = if (speedEnd >= endTime) endTime else speedEnd
                    speedBonus = (validSpeedEnd - speedStart) * 9L
                    speedCoins = speedBonus * 1.0f / coinPeriod
                }
            }
        }

        // 3. 总量汇总
        val totalCoins = baseCoins + speedCoins

        // 4. 最终结果截断处理
        return when {
            totalCoins > maxCoins -> maxCoins
            totalCoins < 0 -> 0f
            else -> totalCoins
        }
    }

    /**
     * Loads the pig state on the IO dispatcher, with errors dropped by IgnoreErrorHandler. On the
     * main thread it then either applies the data or toasts the server message.
     */
    private fun getPigInfo() {
        GlobalScope.launchIO(IgnoreErrorHandler) {
            val u = ApiManager.getApi().getPigInfo()
            withContext(Dispatchers.Main) {
                if (u.status == 200 && u.data != null) {
                    setData(u.data)
                } else {
                    ToastUtil.showToast(u.msg)
                }
            }
            Unit
        }
    }

    /**
     * Server fields are in seconds and are stored in milliseconds. Unlike syncPigState, this does
     * not reset elapsed or speedBonus. The countdown starts only when less than one coin is ready,
     * so a visible coin stays without a running timer.
     */
    private fun setData(data: JSONObject) {
        now = data.getLongValue("now") * 1000
        lastPigTime = data.getLongValue("last_pig_time") * 1000
        nextPigTime = data.getLongValue("next_pig_time") * 1000
        speedStart = data.getLongValue("speed_start") * 1000
        speedEnd = data.getLongValue("speed_end") * 1000
        coinValue = getCoinCount()
        if (coinValue < 1) {
            iv_coin.gone()
            hideCoinIcon()
        } else {
            iv_coin.visible()
            playCoinJump()
        }
        // This must run before the countdown starts so the tick rate matches the speed state: 100
        // ms while speeding, 1000 ms otherwise.
        updateSpeedState()
        if (coinValue < 1) {
            if (isSpeeding) {
                startCountDown(100)
            } else {
                startCountDown(1000)
            }
        }
    }

    /**
     * Plays the payout (dismiss the dialog, fly the coins, hide the coin, toast the amount) only
     * inside a MainDressView that is not in edit mode. canFly is cleared either way, so a second
     * close or skip event does not repeat it.
     */
    internal fun onRewardGained(dialog: Dialog? = null, coins: Int) {
        if (parent is MainDressView) {
            if (!(parent as MainDressView).isEditMode()) {
                dialog?.dismiss()
                startCoinFlyAnimation()
                hideCoinIcon()
                ToastUtil.showGoldChangeToast("恭喜获得", 0, coins)
            }
        }
        canFly = false
    }

    override fun createItemView(): View {
        return LayoutInflater.from(context).inflate(R.layout.layout_coin_box, this, false)
    }

    override fun onInit() {
        super.onInit()
        getPigInfo()
    }

    /**
     * 请求广告配置
     */
    private fun requestAdSetting(dialog: CoinPigDialog? = null, lunchImmediately: Boolean = false) {
        // Without a top activity no ad is requested.
        val act = ActivityStack.getTopActivity() ?: return
        // lunchImmediately is true when the request comes from the watch-ad button and false for
        // the request made when the dialog opens.
        val handler = AdRequestHandler(act, this, dialog, lunchImmediately)
        TalraVexHelper.getInstance().getAdSetting(context) { handler(it) }
    }


    override fun getTopPadding() = 60.dpToPxInt()

    /**
     * Replays the jump for a coin that is already shown, enables clicks, and hides the countdown
     * text after resetting it to 00:00:00.
     */
    override fun bind(dress: DressBean) {
        loadImage(iv_img, dress.img ?: "")
        val nextPigTime = dress.extra?.nextPigTime ?: 0L
        if (nextPigTime * 1000 > System.currentTimeMillis()) {
            System.currentTimeMillis()
        }
        if (iv_coin.visibility == VISIBLE) {
            playCoinJump()
        }
        canClick = true
        tv_countdown_time.gone()
        tv_countdown_time.text = "00:00:00"
    }

    /**
     * Speeding lasts while speedEnd is not before now. On the change from speeding to not
     * speeding, the countdown restarts with a 1000 ms tick. This also happens from inside a
     * running tick, whose timer startCountDown cancels first.
     */
    private fun updateSpeedState() {
        if (speedEnd >= now) {
            isSpeeding = true
        } else {
            if (isSpeeding)
                startCountDown(1000)
            isSpeeding = false
        }
    }

    fun hideCoinAndCountdown() {
        iv_coin.gone()
        tv_countdown_time.gone()
    }

    fun resetState() {
    }

    /**
     * Restarts the countdown only if detaching stopped a running one, at the rate that matches the
     * speed state.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (countDownPaused) {
            countDownPaused = false
            startCountDown(if (isSpeeding) 100 else 1000)
        }
    }

    /**
     * countDownPaused is set only when a timer was running, so reattaching does not start one that
     * was not running before.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (countDownTimer != null) {
            countDownPaused = true
            stopCountDown()
        }
        iv_coin.clearAnimation()
        pendingAd = null   // 释放缓存的广告
    }

    /**
     * Runs a tick at once and then every delayTime ms, posting each tick to the main thread. A 100
     * ms tick while speeding adds 100 ms to now but 1000 ms to elapsed, so production runs ten
     * times as fast. A normal 1000 ms tick adds 1000 ms to both. Example: with coinValue 0.5,
     * elapsed must exceed 180000, which takes 181 ticks: about 3 minutes normally or about 18 s
     * while speeding.
     */
    private fun startCountDown(delayTime: Long) {
        // Cancels any previous timer so that only one ticks at a time.
        stopCountDown()
        countDownTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    GlobalScope.launch(Dispatchers.Main) {
                        if (isSpeeding) {
                            now += 100
                            speedBonus += 900
                        } else {
                            now += 1000
                        }
                        elapsed += 1000
                        updateSpeedState()
                        // coinValue is not advanced on each tick; the running total is rebuilt
                        // from it plus elapsed.
                        val count = coinValue + elapsed * 1.0f / coinPeriod
                        if (count > 1) {
                            // The coin is revealed only if it is hidden, and the timer stops at
                            // that point, with coinValue taking the total at that moment.
                            if (iv_coin.visibility == GONE) {
                                coinValue = count
                                iv_coin.visible()
                                playCoinJump()
                                stopCountDown()
                            }
                        }
                        // Reaching maxCoins pins coinValue to the cap and stops the timer, even if
                        // the coin was already visible.
                        if (count >= maxCoins) {
                            coinValue = maxCoins
                            stopCountDown()
                        }
                    }
                }
            }, 0, delayTime)
        }
    }

    private fun stopCountDown() {
        countDownTimer?.apply {
            cancel()
            countDownTimer = null
        }
    }

    /**
     * Takes server times in seconds. It resets elapsed and speedBonus, recomputes coinValue from
     * the new times, and always restarts the countdown. The coin stays hidden until a tick finds
     * the total above one.
     */
    private fun syncPigState(now: Long, lastPigTime: Long, speedStart: Long, speedEnd: Long) {
        hideCoinIcon()
        elapsed = 0
        speedBonus = 0
        this.now = now * 1000
        this.lastPigTime = lastPigTime * 1000
        this.speedStart = speedStart * 1000
        this.speedEnd = speedEnd * 1000
        coinValue = getCoinCount()
        updateSpeedState()
        if (isSpeeding) {
            startCountDown(100)
        } else {
            startCountDown(1000)
        }
    }

    /**
     * CycleInterpolator with half a cycle follows sin(pi * t), so the animation rises to its end
     * values and comes back once.
     */
    fun playCoinJump() {
        val anim = AnimationUtils.loadAnimation(context, R.anim.anim_coin_jump)
        anim.interpolator = CycleInterpolator(0.5f)
        iv_coin.startAnimation(anim)
    }

    /**
     * Every 100 ms a tick posts one coin flight from iv_coin to tv_gold, and the timer is
     * cancelled after the tenth. The context must be a MainActivity, because tv_gold is looked up
     * there through a cast. An existing timer is reused rather than replaced.
     */
    fun startCoinFlyAnimation() {
        count = 0
        if (timer == null) {
            timer = Timer()
        }
        timer?.schedule(object : TimerTask() {
            override fun run() {
                GlobalScope.launch {
                    withContext(Dispatchers.Main) {
                        // The post delay is the number of coins flown so far, in milliseconds.
                        postDelayed({
                            val countView = (context as MainActivity).findViewById<TextView>(R.id.tv_gold)
                            flyCoinTo(iv_coin, countView)
                            count++
                            if (count >= 10) {
                                timer?.apply {
                                    this.cancel()
                                    timer = null
                                }
                            }
                        }, count.toLong())
                    }
                }
            }
        }, 0, 100)
    }

    fun hideCoinIcon() {
        iv_coin.clearAnimation()
        iv_coin.gone()
    }

    /**
     * Adds a 28 dp coin image to the root view and moves it from the start view's window position
     * to the end view's over 500 ms. The quad control point equals the start, so the path is a
     * straight line. Window coordinates are applied directly as translations in the root view. The
     * image is removed when the animation ends.
     */
    fun flyCoinTo(startView: View, endView: View) {
        val flyingView = ImageView(context).apply {
            setImageResource(R.drawable.ic_pig_coin)
            layoutParams = ViewGroup.LayoutParams(28.dpToPxInt(), 28.dpToPxInt())
        }
        (rootView as ViewGroup).addView(flyingView)
        val startPos = IntArray(2).apply { startView.getLocationInWindow(this) }
        val endPos = IntArray(2).apply { endView.getLocationInWindow(this) }
        val startX = startPos[0].toFloat()
        val startY = startPos[1].toFloat()
        val endX = endPos[0].toFloat()
        val endY = endPos[1].toFloat()
        val path = Path().apply {
            moveTo(startX, startY)
            quadTo(startX, startY, endX, endY)
        }
        val pathMeasure = PathMeasure(path, false)
        ValueAnimator.ofFloat(0f, pathMeasure.length).apply {
            duration = 500
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                val progress = animation?.animatedValue as Float
                pathMeasure.getPosTan(progress, coinFlyLocation, null)
                flyingView.translationX = coinFlyLocation[0]
                flyingView.translationY = coinFlyLocation[1]
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    (rootView as ViewGroup).removeView(flyingView)
                }

                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}

            })
            start()
        }
    }

    /**
     * Shows exactly one of the coin and the countdown text, chosen by canClick.
     */
    fun showCoinOrCountdown() {
        if (canClick) {
            iv_coin.visible()
            tv_countdown_time.gone()
        } else {
            tv_countdown_time.visible()
            iv_coin.gone()
        }
    }

    /**
     * A click opens the pig dialog after the network and fast-click checks. Its three callbacks
     * claim directly, watch an ad for the doubled claim, or refresh the timing from a JSON object.
     * The dialog is queued on the top activity, and an ad is requested at once with
     * lunchImmediately false, so a loaded ad can be cached in pendingAd for the watch button.
     */
    init {
        itemView.setOnClickListener {
            if (!AppUtil.isNetworkAvailable(ctx)) {
                ToastUtil.showToast("网络连接不可用，请检查网络")
                return@setOnClickListener
            }
            if (ClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            Reporter.trackEvent("Home.PiggyBank.CK", "type", "available")
            val dialog = CoinPigDialog(context, { gold, time, pigDialog ->
                Reporter.trackEvent("Home.PiggyBank.ADPopup.CK", "pt", "直接领取")
                requestPigCoin(0, gold, time, pigDialog)
            }, { gold, time, pigDialog ->
                goldCount = gold
                // Stored for AdRewardAction, which claims with these values after the ad reward is
                // verified.
                pendingReward = time
                canFly = false
                // A cached valid ad is shown directly; otherwise a new ad setting is requested
                // with lunchImmediately true.
                if (AdRewardManager.isAdValid(pendingAd)) {
                    val activity = ActivityStack.getTopActivity()
                    if (activity != null) {
                        AdRewardManager.showRewardVideo(activity, pendingAd)
                    }
                } else {
                    requestAdSetting(pigDialog, true)
                }
            }, {
                // Same refresh as setData, except that elapsed is reset and the coin's visibility
                // is left as it is.
                now = it.getLongValue("now") * 1000
                lastPigTime = it.getLongValue("last_pig_time") * 1000
                speedEnd = it.getLongValue("speed_end") * 1000
                speedStart = it.getLongValue("speed_start") * 1000
                elapsed = 0
                coinValue = getCoinCount()
                updateSpeedState()
                if (coinValue < 1) {
                    if (isSpeeding) {
                        startCountDown(100)
                    } else {
                        startCountDown(1000)
                    }
                }
            })
            pigDialog = dialog
            ActivityStack.getTopActivity()?.dialogQueue?.offerDialog(dialog)
            requestAdSetting(pigDialog)
        }
        itemView.setOnLongClickListener {
            performLongClick()
        }
        // Observes pair_pig_speed for the activity's lifecycle, so ctx must be a BaseActivity. A
        // goldAdd of zero or less, or a missing one, only refreshes the times, as the dialog
        // refresh does. A positive goldAdd hides the coin and resyncs everything through
        // syncPigState.
        HiDataBus
            .with<org.json.JSONObject>("pair_pig_speed")
            .observe(ctx as BaseActivity, Observer<org.json.JSONObject> { data ->
                data?.let {
                    if (it.optInt("goldAdd") <= 0) {
                        now = it.optLong("now") * 1000
                        lastPigTime = it.optLong("lastPigTime") * 1000
                        speedEnd = it.optLong("speedEnd") * 1000
                        speedStart = it.optLong("speedStart") * 1000
                        elapsed = 0
                        coinValue = getCoinCount()
                        updateSpeedState()
                        if (coinValue < 1) {
                            if (isSpeeding) {
                                startCountDown(100)
                            } else {
                                startCountDown(1000)
                            }
                        }
                    } else {
                        hideCoinIcon()
                        syncPigState(it.optLong("now"),
                            it.optLong("lastPigTime"),
                            it.optLong("speedStart"),
                            it.optLong("speedEnd"))
                    }
                }
            })

    }

    /**
     * Claims the pig coins through TalraVexHelper; isAdDouble 1 marks a claim made after a
     * verified ad. The callback times are in seconds. They are copied into the dress item and
     * broadcast as a getPig command, whose JSON keys match those the pair_pig_speed observer
     * reads. They are also passed to HomeViewModel and finally applied through syncPigState. The
     * returned gold total is saved one second later.
     */
    internal fun requestPigCoin(
        isAdDouble: Int = 0,
        gold: Int,
        time: Long,
        dialog: CoinPigDialog? = null,
    ) {
        TalraVexHelper.getInstance().getPigCoin(context,
            isAdDouble,
            gold,
            time) { nextPigTime, goldCount, goldAdd, lastPigTime, now, speedEndTime, speedStartTime ->
            dressItem?.extra?.nextPigTime = nextPigTime
            dressItem?.extra?.speedEnd = speedEndTime
            dressItem?.extra?.lastPigTime = lastPigTime
            dressItem?.extra?.speedStart = speedStartTime
            dressItem?.extra?.now = now
            // The payout is shown only while nextPigTime is still ahead of the device clock. An
            // ad-double claim by a non-VIP user defers it to the ad's close or skip through
            // canFly; any other claim shows goldAdd at once.
            val remaining = nextPigTime * 1000 - System.currentTimeMillis()
            if (remaining > 0) {
                if (isAdDouble != 0 && !AppUtil.isVipValid()) {
                    canFly = true
                } else {
                    onRewardGained(dialog, goldAdd)
                }
            }
            val jsonData = JSONObject().apply {
                put("gold", goldCount)
                put("goldAdd", goldAdd)
                put("nextPigTime", nextPigTime)
                put("speedEnd", speedEndTime)
                put("speedStart", speedStartTime)
                put("now", now)
                put("lastPigTime", lastPigTime)
            }
            ChatMessageHelper.instance.sendCmdWithData("getPig", true, jsonData.toJSONString())
            HomeViewModel.instance.updatePetSpeed(nextPigTime, lastPigTime, speedStartTime, speedEndTime, now)
            postDelayed(CollectRewardRunnable(goldCount), 1000)
            Logger.info("Mission365", "complete mission excess_gold")
            MissionManager.instance.reportMission(context, ActionCode.SUPER_PIG_COIN.code)
            syncPigState(now, lastPigTime, speedStartTime, speedEndTime)
        }
    }

}
