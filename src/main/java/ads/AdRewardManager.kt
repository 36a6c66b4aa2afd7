package ads

import ad.core.RewardCallback
import android.app.Activity
import android.content.Context
import app.http.ApiManager
import com.alibaba.fastjson.JSONObject
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.lansavik.belroto.util.SHA256Util
import com.lansavik.belroto.util.UserSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Reward videos for the screens: loads one from the platform the server names (TopOn through
 * TopOnRewardVideoManager, Pangle through RewardVideoManager), shows a loaded one, and tells the
 * server a reward was earned.
 */
object AdRewardManager {
    private const val TOPON = "TOPON"
    private var ttInitialized = false

    fun getTopOnPlatform(): String = TOPON

    /**
     * Loads a reward video; showTip toasts a failure, isShowDialog shows a loading dialog and then
     * the ad at once. Without an activity or an ad id the callback hears that no ad was loaded.
     */
    @JvmStatic
    @JvmOverloads
    fun loadRewardVideo(
        context: Context?,
        adId: String?,
        extra: JSONObject?,
        adPageCode: String?,
        callback: RewardCallback,
        showTip: Boolean = false,
        isShowDialog: Boolean = false
    ) {
        val activity = context as? Activity
        if (activity == null || adId.isNullOrEmpty()) {
            callback.notifyLoadFailed()
            return
        }
        if (TOPON.equals(adPageCode, ignoreCase = true)) {
            TopOnRewardVideoManager.shared().loadAd(activity, adId, callback, showTip, isShowDialog)
        } else {
            if (!ttInitialized) {
                RewardVideoManager.instance.init(activity.applicationContext)
                ttInitialized = true
            }
            RewardVideoManager.instance.loadRewardVideo(activity, adId, extra ?: JSONObject(), callback, showTip, isShowDialog)
        }
    }

    @JvmStatic
    fun isAdValid(ad: Any?): Boolean = when (ad) {
        is ATRewardVideoAd -> ad.isAdReady
        is TTRewardVideoAd -> true
        else -> false
    }

    @JvmStatic
    fun showRewardVideo(activity: Activity, ad: Any?) {
        when (ad) {
            is ATRewardVideoAd -> ad.show(activity)
            is TTRewardVideoAd -> ad.showRewardVideoAd(activity)
        }
    }

    /** Tells the server (/ad/reward) that a reward of this type was earned at time (seconds). */
    @JvmStatic
    fun updateAdResultToService(type: String, time: String, onSuccess: () -> Unit) {
        val userId = UserSession.mainBean?.userId ?: return
        GlobalScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    val body = mutableMapOf<String, Any?>(
                        "type" to type, "user_id" to userId, "create_time" to time.toLong(), "client" to "android",
                        "sign" to SHA256Util.getSHA256("${type}_${userId}_${time}_android")
                    )
                    ApiManager.getApi().postAdReward(body)
                }.getOrNull()
            }
            if (result?.status == 200) onSuccess()
        }
    }
}
