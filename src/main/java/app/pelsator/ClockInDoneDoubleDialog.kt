/*
 * Shows a completion dialog with an optional red-pocket amount and a rewarded video for
 * `missionAd`. `onCreate` preloads the ad without showing it, and `onAdResult` caches it in
 * `adResult`. Tapping `decorImage` shows the cached ad if it is valid; otherwise it loads one that
 * shows on load. A verified reward sets `rewarded` and reports the reward type. When the ad closes
 * after a reward, it signals "reload_plan_365", opens `Plan365IndexActivity` and dismisses. Every
 * close clears the cache.
 */
package app.pelsator

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import ads.AdRewardManager
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.bean.HeatPlanAdConfig
import com.lansavik.belroto.plan365.ui.Plan365IndexActivity
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.RollTextUtil
import app.binding.ClockInDoneDialogBinding
import ad.core.RewardCallback
import app.dialog2.BaseDialog
import java.text.DecimalFormat

class ClockInDoneDoubleDialog(val activity: Activity, val missionAd: HeatPlanAdConfig? = null, val redNum: Int) : BaseDialog(activity) {

    private val binding by lazy {
        ClockInDoneDialogBinding.inflate(layoutInflater)
    }

    /**
     * Set only when a reward is verified and never reset, so after one verified reward every later
     * ad close navigates away.
     */
    private var rewarded = false

    /**
     * Cleared in `onAdClosed`, so each played ad forces a fresh load on the next tap.
     */
    private var adResult: Any? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        if (redNum > 0) {
            RollTextUtil.setVisible(binding.llRedPocket)
            // `redNum` is in hundredths: 250 shows " +2.50", and 5 shows " +0.05".
            binding.tvRedNum.text = " +${DecimalFormat("0.00").format(redNum.toFloat() / 100)}"
        } else {
            RollTextUtil.setGone(binding.llRedPocket)
        }

        binding.closeButton.setOnClickListener {
            dismiss()
        }

        binding.decorImage.setOnClickListener {
            // Without an ad config the tap does nothing, not even tracking.
            missionAd ?: return@setOnClickListener

            Reporter.trackEvent("HeartPlan.Popup.CK", "pt", "立即查看")
            Reporter.trackUiClick("365打卡全局弹窗-心动任务完成弹窗-立即查看")

            // 播放激励广告
            if (AdRewardManager.isAdValid(adResult)) {
                // The ad is shown on the current top activity, not on the constructor's
                // `activity`; if there is no top activity, nothing is shown.
                ActivityStack.getTopActivity()?.let {
                    AdRewardManager.showRewardVideo(it, adResult)
                }
            } else {
                // `true` makes the ad show as soon as it finishes loading.
                loadRewardAd(true)
            }
        }

        Reporter.trackEvent("HeartPlan.Popup.IM", "page", "双方打卡完成弹窗")
        Reporter.trackUiLaunch("365打卡全局弹窗-双人打卡完成弹窗")

        // 广告
        loadRewardAd(false)
    }

    override fun onStart() {
        super.onStart()
        window?.run {
            val params = attributes
            val wm = this@ClockInDoneDoubleDialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val screenWidth = display.width
            params.width = 296 * screenWidth / 375
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            params.dimAmount = 0.6f
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    private fun loadRewardAd(showOnLoad: Boolean) {
        missionAd ?: return
        val extJson = JSONObject()
        val otherId = AppSettings.mainBean?.userIdOther
        // If the other user's id is non-empty, each occurrence in `ad_code` is swapped for our
        // `userId` before "_android" is appended. E.g. "task_B" with other "B" and own "A" gives
        // "task_A_android".
        extJson["adCode"] = (if (otherId.isNullOrEmpty()) missionAd.ad_code else missionAd.ad_code.replace(otherId, AppSettings.userId)) + "_android"
        AdRewardManager.loadRewardVideo(activity, missionAd.pos_id, extJson, missionAd.platform, object : RewardCallback(){

            override fun onAdStart() {
                super.onAdStart()
                Reporter.trackShuShuEvent("ad_event", "action", "开始播放广告", "ad_scenario", "任务预告", "ad_type", "激励视频", "ad_provider", missionAd.platform, "ad_id", missionAd.pos_id)
            }

            override fun onAdClosed() {
                super.onAdClosed()
                // Closing the ad without a verified reward only clears the cache; the dialog stays
                // open.
                if (rewarded) {
                    // 发送广播
                    HiDataBus.with("reload_plan_365").postValue(true)
                    // 跳转计划页面
                    context.startActivity(Intent(context, Plan365IndexActivity::class.java))
                    dismiss()
                }
                adResult = null
            }
            override fun onRewardFinished(rewardVerify: Boolean, isRewardValid: Boolean, extraInfo: JSONObject?) {
                Reporter.trackEvent("HeartPlan.Ad.SUC", "page", "打卡完成弹窗")
                // Only `rewardVerify` decides the reward; `isRewardValid` and `extraInfo` are not
                // checked.
                if (rewardVerify) {
                    Reporter.trackShuShuEvent("ad_event", "action", "完成播放广告", "ad_scenario", "任务预告", "ad_type", "激励视频", "ad_provider", missionAd.platform, "ad_id", missionAd.pos_id)
                    rewarded = true

                    // The reward type is the text before the first underscore: "task_A" gives
                    // "task". A null or empty code, or one with no underscore, gives "".
                    val adCodeParts = missionAd.ad_code?.takeIf{ it.isNotEmpty() }
                        ?.takeIf { code -> code.contains("_", ignoreCase = false) }?.split("_")
                    val rewardType = if (adCodeParts?.isNotEmpty() == true) adCodeParts[0] else ""
                    // The timestamp is sent as whole seconds since the epoch.
                    val timestamp = System.currentTimeMillis() / 1000
                    AdRewardManager.updateAdResultToService(rewardType, "$timestamp") {}
                }
            }

            override fun <T : Any?> onAdResult(adResult: T) {
                super.onAdResult(adResult)
                // Qualified to write the dialog's field, because the parameter shadows it.
                this@ClockInDoneDoubleDialog.adResult = adResult
            }

        }, showOnLoad, showOnLoad)
    }
}
