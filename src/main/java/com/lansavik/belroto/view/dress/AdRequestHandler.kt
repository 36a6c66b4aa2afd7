/*
 * Starts a reward-video load for the coin pig once the ad setting arrives. TalraVexView builds one
 * handler per request and passes it to getAdSetting as the callback. Each load gets a fresh
 * AdVideoListener that links back here for the view and the dialog.
 */
package com.lansavik.belroto.view.dress

import ads.AdRewardManager
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.CoinPigBean
import com.lansavik.belroto.util.Reporter
import app.dialog.CoinPigDialog
import kotlin.jvm.internal.Ref

class AdRequestHandler(
    val activity: BaseActivity,
    val view: TalraVexView,
    val dialog: CoinPigDialog?,
    val lunchImmediately: Boolean,
) : (CoinPigBean) -> Unit {
    override fun invoke(bean: CoinPigBean) {
        Reporter.trackEvent("PiggyBank.ADC.video.REQ", "adprovider", bean.platform, "adid", bean.pos_id)
        val success = Ref.BooleanRef()
        success.element = false
        val context = JSONObject()
        // The ad code gets an Android suffix, e.g. "pig" becomes "pig_android".
        context["adCode"] = bean.ad_code + "_android"
        Reporter.trackEvent("Home.PiggyBank.ADPopup.CK", "pt", "观看视频")
        AdRewardManager.loadRewardVideo(activity,
            bean.pos_id,
            context,
            bean.platform,
            AdVideoListener(this, bean, success),
            lunchImmediately,
            lunchImmediately)
    }
}
