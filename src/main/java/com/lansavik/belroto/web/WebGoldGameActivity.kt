/*
 * Hosts a gold-coin web page and runs a reward-video flow for it. shareWithOptions either shows an
 * ad already held in adData or loads one by adforeignId, logging each load stage as an analytics
 * event prefixed with key. The load callback sets mAdExplainCompleteTag when the video was shown
 * and rewarded. On close it either claims the reward through getAdReward or calls the page's
 * watchComplete(false). getAdReward posts a signed request and reports the server result back
 * through watchComplete. onCreate applies the back icon and title color extras and forwards each
 * gold value from LiveDataBean.mainData to the page's handleGold.
 */
package com.lansavik.belroto.web

import ad.core.RewardCallback
import ads.AdRewardManager
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.LiveDataBean
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.SHA256Util
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import app.http.ApiManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 金币页面
 */
class WebGoldGameActivity : WebActivity() {
    override fun shareWithOptions(
        key: String?,
        adforeignId: String?,
        adCode: String,
        platform: String,
        source: String,
        isOnlyAdFreeShare: Boolean
    ) {
        // When adData is already valid it is shown directly. This branch attaches no callback of
        // its own, so the events and reward claim below belong only to the load path.
        if (AdRewardManager.isAdValid(adData)) {
            AdRewardManager.showRewardVideo(this, adData)
        } else {
            // Without an ad id nothing is loaded, and only an error toast is shown.
            if (adforeignId.isNullOrEmpty()) {
                ToastUtil.showToast("啊哦，出了点问题~")
                return
            }
            Analytics.trackEvent(
                "$key.ADC.video.REQ",
                "adprovider",
                platform,
                "adid",
                adforeignId
            )
            val extraJson = JSONObject()
            // The ad code is suffixed for the platform, e.g. "gold_task" is sent as
            // "gold_task_android".
            extraJson["adCode"] = "${adCode}_android"
            AdRewardManager.loadRewardVideo(
                context = this,
                adId = adforeignId,
                extra = extraJson,
                adPageCode = platform,
                callback = object : RewardCallback() {
                    override fun onRewardVerify(
                        isShowSuccess: Boolean,
                        isReward: Boolean,
                        json: JSONObject?
                    ) {
                        // Both conditions are required; a shown but unrewarded video leaves the
                        // flag unchanged.
                        if (isShowSuccess && isReward) {
                            // 观看完整（展示成功且播放完整）
                            mAdExplainCompleteTag = true
                            Analytics.trackEvent(
                                "$key.ADC.video.SUC",
                                "adprovider",
                                platform,
                                "adid",
                                adforeignId
                            )
                        }
                    }

                    override fun onSkip() {
                        super.onSkip()
                        // 跳过
                        Analytics.trackEvent(
                            "$key.ADC.video.SKIP",
                            "adprovider",
                            platform,
                            "adid",
                            adforeignId
                        )
                    }

                    override fun onLoadFail() {
                        super.onLoadFail()
                        // 失败
                        Analytics.trackEvent(
                            "$key.ADC.video.REQF",
                            "adprovider",
                            platform,
                            "adid",
                            adforeignId
                        )
                    }

                    override fun <T : Any?> onLoadSuccess(result: T) {
                        super.onLoadSuccess(result)
                        // 广告成功
                        Analytics.trackEvent(
                            "$key.ADC.video.REQS",
                            "adprovider",
                            platform,
                            "adid",
                            adforeignId
                        )
                    }

                    override fun onShow() {
                        super.onShow()
                        // 一次曝光
                        Analytics.trackEventOnce(
                            "$key.ADC.video.IM",
                            "adprovider",
                            platform,
                            "adid",
                            adforeignId
                        )
                    }

                    override fun onClose() {
                        super.onClose()
                        Analytics.trackEvent(
                            "$key.ADC.video.OFF",
                            "adprovider",
                            platform,
                            "adid",
                            adforeignId
                        )
                        // Only a completed view claims a reward. The type is the text before the
                        // first "_", e.g. "sign_video_3" gives "sign". An adCode without "_"
                        // leaves the type as "". The flag is cleared before the claim so a later
                        // close cannot claim again, and the timestamp is in whole seconds.
                        if (mAdExplainCompleteTag) {
                            val strings = adCode.split("_")
                            var type = ""
                            if (adCode.isNotEmpty() && adCode.contains("_") && strings.isNotEmpty()) {
                                type = strings[0]
                                var name = strings[strings.size - 1]
                            }
                            val timestamp = System.currentTimeMillis() / 1000
                            mAdExplainCompleteTag = false
                            getAdReward(type, "$timestamp")
                        } else {
                            // Reached only when the flag is false, so the page receives
                            // watchComplete(false).
                            webFragment.webComponent.evaluateJavascript("watchComplete($mAdExplainCompleteTag)", null)
                        }
                    }
                },
                showTip = true, isShowDialog = true
            )
        }
    }

    override fun openCamera(jsonObject: JSONObject?) {
        super.openCamera(jsonObject)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_web_gold_game
    }

    private fun getAdReward(type: String, time: String) {
        // Loading is shown on the main thread, and the request body is built and sent on IO. With
        // no mainBean, or any exception (including a time that is not a number for toLong), bean
        // is null. The user then gets the failure toast and the page gets no watchComplete.
        GlobalScope.launch(Dispatchers.Main) {
            showDefaultLoading()
            val bean = withContext(Dispatchers.IO) {
                if (UserSession.mainBean == null) {
                    dismissLoadingDialog()
                    return@withContext null
                }
                runCatching {
                    val postBody: MutableMap<String, Any> = mutableMapOf()
                    postBody["type"] = type
                    postBody["user_id"] = UserSession.mainBean?.userId ?: ""
                    postBody["create_time"] = time.toLong()
                    postBody["client"] = "android"
                    // The signature is the SHA-256 of type, user id, time and "android" joined by
                    // "_". For example, type "sign", user 42 and time "100" hash
                    // "sign_42_100_android". The same values are sent alongside it in the body.
                    val signStr =
                        "$type" + "_" + "${UserSession.mainBean?.userId ?: ""}" + "_" + "$time" + "_" + "android"
                    val sign = SHA256Util.getSHA256(signStr)
                    postBody["sign"] = sign

                    ApiManager.getApi().postAdReward(postBody)
                }.getOrNull()
            }
            if (bean != null) {
                dismissLoadingDialog()
            } else {
                dismissLoadingDialog()
                ToastUtil.showToast("获取失败，请稍后再试")
                return@launch
            }
            // Status 200 sends watchComplete(true) and clears the flag. Any other status sends
            // watchComplete(false) and shows the server's msg. Errors in this block are swallowed.
            runCatching {
                val resultValue = (bean.status == 200)
                webFragment.webComponent.evaluateJavascript("watchComplete($resultValue)", null)
                if (bean.status == 200) {
                    mAdExplainCompleteTag = false
                } else {
                    ToastUtil.showToast(bean.msg)
                }
            }
        }
    }

    /**
     * Set in onRewardVerify, then read and cleared in onClose, and cleared again after a 200
     * response.
     */
    var mAdExplainCompleteTag = false  //广告是否播放完整

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // backRes falls back to back_bq_icon. titleColor goes through Color.parseColor, which
        // accepts forms like "#RRGGBB" and throws on an unknown format.
        val backRes: Int = intent.getIntExtra("backRes", R.drawable.back_bq_icon)
        val titleColor: String? = intent.getStringExtra("titleColor")
        findViewById<ImageView>(R.id.actionbar_back).setImageResource(backRes)
        if (!titleColor.isNullOrEmpty()) {
            findViewById<TextView>(R.id.actionbar_title).setTextColor(
                Color.parseColor(
                    titleColor
                )
            )
        }
        // The observer is bound to this activity's lifecycle. A null value reaches the page as
        // handleGold(null).
        LiveDataBean.mainData.observe(this) {
            webFragment.webComponent.evaluateJavascript("handleGold(${it?.gold})", null)
        }
    }
}
