/*
 * Claims a reward for an ad code coming from a web page by posting a signed request to the backend
 * through ApiManager. A single shared instance, created lazily under a lock, is returned by get().
 * requestAdReward takes the first "_"-separated segment of the code as the reward type. It sends
 * the request on the IO dispatcher and then, on the main thread, calls onSuccess or shows a toast.
 */
package com.lansavik.belroto.util

import android.content.Context
import app.http.ApiManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * H5广告领取奖励 工具类
 */
class WebAdRewardUtil {
    companion object {
        // 单例化对象: kotlin 使用 by lazy 实现
        private val instance: WebAdRewardUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            WebAdRewardUtil()
        }

        fun get(): WebAdRewardUtil {
            return instance
        }
    }

    /**
     * @param context
     * @param adCode H5返回的code，以"_"分隔，第一段为type
     * @param onSuccess 领取成功后的回调
     */
    fun requestAdReward(context: Context, adCode: String, onSuccess: () -> Unit) {
        //解析 adCode，取第一段作为 type
        if (adCode.isNullOrEmpty() || !adCode.contains("_")) return
        // Only the first segment is sent, so "7_abc" claims type "7".
        val array = adCode.split("_")
        if (array.isNullOrEmpty()) return

        val type = array[0]
        // Seconds, not milliseconds; the same value goes both into the map and into the signed
        // string.
        val createTime = System.currentTimeMillis() / 1000
        GlobalScope.launch(Dispatchers.Main) {
            //请求后台 激励接口
            val webReward = withContext(Dispatchers.IO) {
                // When UserSession.mainBean is null no request is sent, and the null result leads
                // to the generic failure toast.
                UserSession.mainBean ?: return@withContext null
                try {
                    val map = mutableMapOf<String, Any>()
                    map["type"] = type
                    map["user_id"] = UserSession.mainBean?.userId ?: ""
                    map["create_time"] = createTime
                    map["client"] = "android"
                    // Joins type, user id, timestamp and "android" with "_" in that order and
                    // passes the result to SHA256Util.getSHA256. The map values must match these
                    // parts for the same sign to be derivable from them.
                    val signSource = type + "_" + (UserSession.mainBean?.userId ?: "") + "_" + createTime + "_" + "android"
                    map["sign"] = SHA256Util.getSHA256(signSource)
                    ApiManager.getApi().postAdReward(map)
                } catch (e: Throwable) {
                    // Any exception during the request becomes null and is handled like a missing
                    // session.
                    null
                }
            }
            if (webReward == null) {
                ToastUtil.showToast("获取失败，请稍后再试")
                return@launch
            }
            try {
                // Success requires status 200 and non-null data; otherwise the server's msg is
                // shown. onSuccess runs on the main dispatcher.
                if (webReward.status == 200 && webReward.data != null) {
                    onSuccess()
                } else {
                    ToastUtil.showToast(webReward.msg)
                }
            } catch (e: Throwable) {
            }
        }
    }
}
