/*
 * Receives the reward-video events for one coin-pig ad load and reports each stage with the ad
 * platform and position id. It keeps the view's pendingAd in step: set when a load succeeds,
 * cleared when the load fails or the ad closes. A verified reward dismisses the dialog and claims
 * the coins as an ad double, through TalraVexHelper and AdRewardAction. Closing or skipping then
 * plays the reward animation if that claim set canFly.
 */
package com.lansavik.belroto.view.dress

import talravex.TalraVexHelper
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.bean.CoinPigBean
import com.lansavik.belroto.util.Reporter
import kotlin.jvm.internal.Ref
import app.log.Logger
import ad.core.RewardCallback

/**
 * 广告回调处理器
 */
class AdVideoListener(
    val handler: AdRequestHandler,
    private val bean: CoinPigBean,
    val success: Ref.BooleanRef,
) : RewardCallback() {
    override fun onClose() {
        super.onClose()
        Reporter.trackEvent("PiggyBank.ADC.video.OFF", "adprovider", bean.platform, "adid", bean.pos_id)
        // canFly is set by requestPigCoin only for an ad-double claim by a non-VIP user, so the
        // payout is shown here after the ad is gone. onRewardGained clears it, so close and skip
        // together show it at most once.
        if (handler.view.canFly) {
            handler.view.onRewardGained(handler.dialog, handler.view.goldCount + 40)
        }

        handler.view.pendingAd = null
    }

    override fun onVideoComplete(value: Boolean, rewarded: Boolean, msg: JSONObject?) {
        super.onVideoComplete(value, rewarded, msg)
        Reporter.trackEvent("PiggyBank.ADC.video.SUC",
            "adprovider",
            bean.platform,
            "adid",
            bean.pos_id,
            "pt",
            "额外领取")
        if (rewarded) {
            Logger.info("金币猪广告获取成功")
        } else {
            Logger.error("金币猪广告获取失败")
        }
    }

    override fun onRequestFailed() {
        super.onRequestFailed()
        Reporter.trackEvent("PiggyBank.ADC.video.REQF", "adprovider", bean.platform, "adid", bean.pos_id)
        handler.view.pendingAd = null
    }

    override fun <T> onRequestSuccess(ad: T) {
        super.onRequestSuccess(ad)
        Reporter.trackEvent("PiggyBank.ADC.video.REQS", "adprovider", bean.platform, "adid", bean.pos_id)
        handler.view.pendingAd = ad
    }

    override fun onRewardVerify(verified: Boolean, rewarded: Boolean, extra: JSONObject?) {
        if (verified && rewarded) {
            handler.dialog?.dismiss()
            // The reward source is the ad code's text before its first underscore, e.g. "pig_a"
            // gives "pig"; a null, empty or underscore-free code gives an empty string.
            val rewardSource = bean.ad_code
                .takeIf { !it.isNullOrEmpty() && it.contains("_") }
                ?.split("_")
                ?.firstOrNull() ?: ""
            val action = AdRewardAction(this)
            // The reward is requested with the current time in seconds, and the coins are claimed
            // only when its callback runs.
            TalraVexHelper.getInstance().getAdReward(handler.view.context,
                rewardSource,
                (System.currentTimeMillis() / 1000).toString()) { action() }
        }
    }

    override fun onImpression() {
        super.onImpression()
        Reporter.trackEvent("PiggyBank.ADC.video.IM", "adprovider", bean.platform, "adid", bean.pos_id)
    }

    override fun onSkip() {
        super.onSkip()
        if (handler.view.canFly) {
            handler.view.onRewardGained(handler.dialog, handler.view.goldCount + 40)
        }
        Reporter.trackEvent("PiggyBank.ADC.video.SKIP", "adprovider", bean.platform, "adid", bean.pos_id)
    }

}
