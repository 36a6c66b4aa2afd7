/*
 * Initializes the TTAdSdk rewarded-video SDK, loads rewarded videos and turns the SDK callbacks
 * into calls on a RewardCallback. init must run before loadRewardVideo, since loading goes through
 * TTAdSdk.getAdManager(). Each load builds an AdSlot, may show a LoadingDialog, and attaches an
 * interaction listener to the loaded ad. That listener reports show, skip, completion, reward and
 * close, and pauses or resumes background music through the inherited toggleBackgroundMusic. A
 * per-ad rewarded flag makes the two reward callbacks and close report notifyReward at most once
 * per showing.
 */
package ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.chat3.FloatChatManager
import com.alibaba.fastjson.JSONObject
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.ToastUtil
import app.dialog.LoadingDialog
import app.log.Logger
import org.json.JSONArray
import ad.core.RewardCallback

/**
 * The private constructor leaves the companion's instance as the only way to get the manager.
 */
class RewardVideoManager private constructor()  : BackgroundMusicHelper(){
    private val tag = "TTRewardManager"

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so a single instance is created even under
         * concurrent first access.
         */
        private val lazyInstance = lazy { RewardVideoManager() }
        val instance: RewardVideoManager by lazyInstance
    }


    /**
     * 个性化推荐授权开关
     */
    fun buildPersonalAdData(isOpenPersonalAd: Boolean): String {
        // Both flags follow the same input: true gives "1" for each, false gives "0" for each.
        val personal_ads_type = if (isOpenPersonalAd) "1" else "0"
        val is_shake_ads = if (isOpenPersonalAd) "1" else "0"
        try {
            val dat = JSONArray()
            val personalAdsJson = JSONObject()
            personalAdsJson["name"] = "personal_ads_type"
            personalAdsJson["value"] = personal_ads_type
            val shakeAdsJson = JSONObject()
            shakeAdsJson["name"] = "is_shake_ads"
            shakeAdsJson["value"] = is_shake_ads
            // The fastjson JSONObject is a Map, so each one is converted into an org.json object
            // before going into the array. The result is an array of two name/value objects.
            dat.put(org.json.JSONObject(personalAdsJson))
            dat.put(org.json.JSONObject(shakeAdsJson))
            return dat.toString()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Reached only when building the array throws.
        return ""
    }

    fun init(context: Context) {
        //穿山甲广告平台初始化
        val adSdkConfig = CloserApp.getAdSdkConfig()
        // 未配置appid时使用默认值
        val appid = adSdkConfig?.getString("appid") ?: "5367368"

        // Both init callbacks are empty, so success or failure of SDK startup is not acted on
        // here.
        TTAdSdk.init(context,
            TTAdConfig.Builder()
                .appId(appid)
                .appName("亲亲日常")
                .data(buildPersonalAdData(AppUtil.isRecommendEnabled()))
                .titleBarTheme(-1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(false)
                .useTextureView(true)
                .directDownloadNetworkType(4, 1)
                .supportMultiProcess(false)
                .build(),
            object : TTAdSdk.InitCallback {
                override fun success() {
                }

                override fun fail(code: Int, msg: String?) {
                }
            })
    }

    /**
     * 加载激励视频，showLoadingWhenLoadAd为true时加载完成后直接展示
     * @param activity 展示激励视频的Activity
     * @param posId 广告位ID
     * @param extra 额外参数,包含adCode字段
     * @param listener 激励视频结果回调
     * @param showToastWhenError 加载失败时是否提示错误
     * @param showLoadingWhenLoadAd 加载时是否显示loading，并在加载完成后直接展示
     */
    fun loadRewardVideo(activity: Activity, posId: String, extra: JSONObject?, listener: RewardCallback, showToastWhenError: Boolean = false, showLoadingWhenLoadAd: Boolean = false) {
        var builder = AdSlot.Builder()
            .setCodeId(posId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setImageAcceptedSize(1080, 1920);
        if (extra != null) {
            // When extra is given, a non-empty adCode gets a suffix, for example "abc" becomes
            // "abc_android". It is then sent as media extra together with the current userId.
            var adCode = extra.getString("adCode")
            if (adCode.isNotEmpty()) {
                adCode += "_android"
            }
            builder.setUserID(AppSettings.userId)
                .setMediaExtra(adCode) //用户拓展信息
        }

        var loadingDialog: LoadingDialog? = null
        // The dialog is created only for a live activity. Otherwise it stays null and every later
        // dismiss call is a no-op through the safe call.
        if (showLoadingWhenLoadAd) {
            if (!activity.isFinishing && !activity.isDestroyed) {
                loadingDialog = LoadingDialog(activity)
                loadingDialog?.show()
            }
        }
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(builder.build(), object :TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, msg: String?) {
                // Dismissing is skipped for a finishing or destroyed activity.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    loadingDialog?.dismiss()
                }
                Logger.info(tag, "onError: 视频加载失败 $code  $msg posId===$posId")
                // A toast appears when either flag is set, so the loading mode always surfaces
                // errors.
                if (showLoadingWhenLoadAd || showToastWhenError) {
                    showErrorToast(code)
                }
                // A load failure reports three calls in this order: load failed, a reward that was
                // not shown and not granted, then finish.
                listener.notifyLoadFailed()
                listener.notifyReward(false, false, extra)
                listener.onFinish()
            }

            //视频广告的素材加载完毕
            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    loadingDialog?.dismiss()
                }
                // The ad passed on may be null, and the steps below all use safe calls.
                listener.notifyLoaded(ad)
                ad?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                    //记录是否已回调奖励结果，防止重复回调
                    private var rewarded = false

                    //点击跳过广告
                    override fun onSkippedVideo() {
                        Logger.info(tag, "onSkippedVideo: 点击跳过广告 posId===$posId")
                        listener.notifySkipped()
                        toggleBackgroundMusic(activity, true)
                    }

                    //视频广告播放完毕
                    override fun onVideoComplete() {
                        Logger.info(tag, "onVideoComplete: 广告播放完成 posId===$posId")
                        listener.notifyCompleted()
                    }

                    override fun onVideoError() {
                        Logger.info(tag, "onVideoError: 视频播放失败 posId===$posId")
                        listener.notifyVideoError()
                    }

                    //视频广告的点击回调
                    override fun onAdVideoBarClick() {

                    }

                    //奖励回调
                    override fun onRewardArrived(isReward: Boolean, rewardType: Int, extras: Bundle?) {
                        Logger.info(
                            tag,
                            "onRewardArrived: 获得奖励回调 isSuccess==true reward==" + isReward + " posId===" + posId
                        )
                        // Whichever of onRewardArrived or onRewardVerify fires first is reported,
                        // and the later one is ignored. A denied reward also shows a retry toast.
                        if (!rewarded) {
                            rewarded = true
                            listener.notifyReward(true, isReward, extra)
                            if (!isReward) {
                                ToastUtil.showToast("奖励好像走丢了呢~请重试")
                            }
                        }
                    }

                    override fun onRewardVerify(
                        isReward: Boolean,
                        rewardAmount: Int,
                        rewardName: String?,
                        errorCode: Int,
                        errorMsg: String?
                    ) {
                        Logger.info(
                            tag,
                            "onRewardVerify: 获得奖励回调 isSuccess==true reward==" + isReward + " posId===" + posId
                        )
                        if (!rewarded) {
                            rewarded = true
                            listener.notifyReward(true, isReward, extra)
                            if (!isReward) {
                                ToastUtil.showToast("奖励好像走丢了呢~请重试")
                            }
                        }
                    }

                    override fun onAdShow() {
                        Logger.info(tag, "onAdShow: 广告展示了 posId===$posId")
                        FloatChatManager.instance.hide()
                        listener.notifyShown()
                        toggleBackgroundMusic(activity, false)
                    }

                    override fun onAdClose() {
                        Logger.info(tag, "onAdClose: 手动关闭了广告 posId===$posId")
                        // Closing without any reward callback still reports notifyReward, with
                        // shown true and granted false.
                        if (!rewarded) {
                            listener.notifyReward(true, false, extra)
                            rewarded = true
                        }
                        // Resetting the flag after close lets a later showing of the same ad
                        // object report its reward again.
                        rewarded = false
                        listener.notifyClosed()
                        toggleBackgroundMusic(activity, true)
                    }
                })
                ad?.setShowDownLoadBar(true)
                try {
                    // Reflectively writes false into the ad's declared field named "g". Any
                    // Throwable is swallowed, so a missing field does not break the load.
                    var filed = ad?.javaClass?.getDeclaredField("g")
                    if (filed != null) {
                        filed.isAccessible = true
                    }
                    filed?.setBoolean(ad, false)
                } catch (ignore: Throwable) {

                }
                // The ad is shown automatically only in loading mode. Otherwise showing is left to
                // whoever received the ad through notifyLoaded.
                if (showLoadingWhenLoadAd && ad != null) {
                    ad.showRewardVideoAd(activity)
                }
            }

            //视频素材缓存到本地
            override fun onRewardVideoCached() {
                // Both cache callbacks only close the loading dialog. They report nothing to the
                // listener.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    loadingDialog?.dismiss()
                }
            }

            //视频素材缓存到本地
            override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    loadingDialog?.dismiss()
                }
            }
        })


    }


    /**
     * Maps an SDK error code to a user-facing toast. Codes not listed, and codes passed from
     * onError, fall back to a generic load-failure message.
     */
    fun showErrorToast(code: Int) {
        //按错误码提示
        when (code) {
            -1 -> ToastUtil.showToast("激励视频解析错误，请重试")
            -2 -> ToastUtil.showToast("网络错误，请检查网络后重试")
            -8 -> ToastUtil.showToast("激励视频请求过于频繁，请稍后重试")
            -10 -> ToastUtil.showToast("激励视频加载错误，请重试")
            20001 -> ToastUtil.showToast("激励视频填充失败，请重试")
            40026 -> ToastUtil.showToast("海外暂不支持看激励视频服务")
            60007 -> ToastUtil.showToast("激励视频验证失败，请重试")
            else -> ToastUtil.showToast("激励视频加载失败，请重试")
        }
    }

}
