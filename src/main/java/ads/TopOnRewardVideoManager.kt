/*
 * Loads and shows TopOn rewarded videos through one shared instance, reporting load, failure,
 * reward and close to a RewardCallback. Each loadAd call builds a new ATRewardVideoAd with its own
 * listener. With showOnReady, the call shows the ad at once if it is already ready; otherwise it
 * shows a loading dialog and plays the ad when the load callback fires. A single showing flag,
 * shared by all calls, makes loadAd do nothing while it is set. It is set when an ad is shown and
 * cleared on close, load failure or play failure.
 */
package ads

import android.app.Activity
import ad.core.RewardCallback
import app.chat3.FloatChatManager
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.ToastUtil

class TopOnRewardVideoManager : BackgroundMusicHelper() {

    companion object {
        /**
         * Created on the first shared() call; Kotlin's default lazy mode synchronizes that first
         * access.
         */
        private val instance = lazy { TopOnRewardVideoManager() }
        fun shared() = instance.value
    }

    var showing: Boolean = false

    fun loadAd(
        context: Activity,
        posID: String,
        listener: RewardCallback,
        toastOnFail: Boolean = false,
        showOnReady: Boolean = false,
    ) {
        // A request made while an ad is on screen is dropped without any callback to the listener.
        if (showing) {
            return
        }
        // Local to this call, so only this call's load callback can start playback.
        var showAfterLoaded = showOnReady
        var rewardVideoAd: ATRewardVideoAd? = null
        rewardVideoAd = ATRewardVideoAd(context, posID)
        var isRewarded = false
        rewardVideoAd.setAdListener(object : ATRewardVideoListener {
            override fun onRewardedVideoAdLoaded() {
                LogUtil.logError("TopOnAd", "onRewardedVideoAdLoaded")
                listener.notifyLoaded(rewardVideoAd)
                if (context is BaseActivity) {
                    context.dismissLoadingDialog()
                }
                if (showAfterLoaded && !showing) {
                    rewardVideoAd?.show(context)
                    showing = true
                }
                // Cleared so any later load callback on this ad object only notifies the listener
                // and does not play again.
                showAfterLoaded = false
            }

            override fun onRewardedVideoAdFailed(error: AdError?) {
                LogUtil.logError("TopOnAd", "onRewardedVideoAdFailed::${error?.toString()}")
                LogUtil.logInfo("TopOnAd", "error code:${error?.code}")
                // A missing code becomes an empty string, which passes the 2005 check. A toast
                // appears only when the caller asked to show the ad or to be told of failures, and
                // never for 2005.
                val err = error?.code ?: ""
                if (err != "2005" && (showOnReady || toastOnFail)) {
                    notifyError(error?.code ?: "")
                }
                if (context is BaseActivity) {
                    context.dismissLoadingDialog()
                }
                // Cleared even when no ad was showing, so a failed load never blocks later calls.
                showing = false
                listener.notifyLoadFailed()
            }

            override fun onRewardedVideoAdPlayStart(p0: ATAdInfo?) {
                LogUtil.logError("TopOnAd", "onRewardedVideoAdPlayStart::${p0?.toString()}")
                // Playback start hides the floating chat and turns background music off;
                // onRewardedVideoAdClosed turns the music back on.
                FloatChatManager.instance.hide()
                toggleBackgroundMusic(context, false)
            }

            override fun onRewardedVideoAdPlayEnd(p0: ATAdInfo?) {
                LogUtil.logError("TopOnAd", "onRewardedVideoAdPlayEnd::${p0?.toString()}")
                p0?.toString()
            }

            // Handled like a load failure but without a toast; the listener receives
            // notifyLoadFailed in both cases.
            override fun onRewardedVideoAdPlayFailed(p0: AdError?, p1: ATAdInfo?) {
                if (context is BaseActivity) {
                    context.dismissLoadingDialog()
                }
                showing = false
                listener.notifyLoadFailed()
            }

            override fun onRewardedVideoAdClosed(p0: ATAdInfo?) {
                LogUtil.logError("TopOnAd", "onRewardedVideoAdClosed::${p0?.toString()}")
                listener.notifyClosed()
                toggleBackgroundMusic(context, true)
                showing = false
                // Cleared on close, so a later showing of this ad can report its own reward.
                isRewarded = false
            }

            // Codes not listed get the general failure text, while 2004 and 2007 keep the initial
            // text set above.
            private fun notifyError(err: String) {
                var tips = "广告调用太快啦~"
                when (err) {
                    "2001" -> tips = "广告加载超时了~"
                    "2003" -> tips = "广告展示次数已达到上限~请联系客服"
                    "2007" -> {}
                    "2004" -> {}
                    "4001" -> tips = "激励视频填充失败，请稍后再试"
                    "4004" -> tips = "广告加载失败~请联系客服"
                    "4006" -> tips = "视频播放失败QAQ"
                    "9999" -> tips = "网络出错啦~请检查网络状态"
                    "4005" -> tips = "广告被过滤了QAQ"
                    else -> tips = "广告请求失败，请稍后再试"
                }
                ToastUtil.showToast(tips)
            }

            override fun onReward(p0: ATAdInfo?) {
                LogUtil.logError("TopOnAd", "noReward::${p0?.toString()}")
                // The flag stays set until the ad is closed, so a showing reaches the listener once
                // however often the SDK calls back.
                if (!isRewarded) {
                    isRewarded = true
                    listener.notifyReward(true, true, null)
                }
            }

            override fun onRewardedVideoAdPlayClicked(p0: ATAdInfo?) {
                LogUtil.logError("TopOnAd", "onRewardedVideoAdPlayClicked::${p0?.toString()}")
            }

        })
        // Showing at once needs both showOnReady and a BaseActivity. From any other Activity, the
        // ad can only start from onRewardedVideoAdLoaded.
        if (showOnReady && context is BaseActivity) {
            // If the SDK already reports this ad ready, it is shown and load is not called.
            if (rewardVideoAd?.isAdReady == true && !showing) {
                rewardVideoAd?.show(context)
                showing = true
                return
            }
            // The loaded, load-failed and play-failed callbacks each dismiss this dialog.
            context.showLoadingDialog()
        }
        rewardVideoAd?.load(context)
    }
}
