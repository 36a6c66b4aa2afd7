/*
 * Wraps four server calls: claiming an ad reward, fetching ad settings, claiming piggy-bank coins
 * and fetching piggy-bank info. Each call runs as a coroutine on the main thread, does its network
 * work on the IO dispatcher, then returns to main to show a toast or invoke the caller's success
 * callback. Each call checks AppSettings.mainBean first, and a missing bean, a thrown exception
 * and a null response all lead to the same failure toast. Callbacks run only when the response
 * status is 200; otherwise the server's msg is toasted.
 */
package talravex

import android.content.Context
import app.dialog.LoadingDialog
import app.http.ApiManager
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.CoinPigBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.ButtonSoundPlayer
import com.lansavik.belroto.util.CryptoUtils
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.SHA256Util
import com.lansavik.belroto.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TalraVexHelper {

    companion object {
        /**
         * The single instance is built on the first getInstance call; lazy's default synchronized
         * mode makes concurrent first calls share one object.
         */
        private val holder by lazy {
            TalraVexHelper()
        }

        fun getInstance() = holder
    }

    /* 广告奖励 */
    fun getAdReward(
        context: Context,
        type: String,
        createTime: String,
        needLoading: Boolean = true,
        onSuccess: () -> Unit,
    ) {
        // The coroutine is not bound to the lifecycle of the passed context; it runs to completion
        // on its own.
        GlobalScope.launch(Dispatchers.Main) {
            val loadingDialog = LoadingDialog(context)
            if (needLoading)
                loadingDialog.show()
            val adRewardResponse = withContext(Dispatchers.IO) {
                // Without a main bean no request is sent, and the null result reaches the same
                // failure toast as a network error.
                if (AppSettings.mainBean == null) {
                    if (needLoading)
                        dismissLoading(context, loadingDialog)
                    return@withContext null
                }
                runCatching {
                    val map = mutableMapOf<String, Any>().apply {
                        put("type", type)
                        put("user_id", AppSettings.mainBean?.userId ?: "")
                        // createTime.toLong() throws on non-numeric text; the surrounding
                        // runCatching turns that into null, so a bad timestamp shows the failure
                        // toast.
                        put("create_time", createTime.toLong())
                        put("client", "android")
                        /* sign = sha256(type + '_' + user_id + '_' + create_time + '_android') */
                        val signMd5 = SHA256Util.getSHA256(type + "_" +
                                (AppSettings.mainBean?.userId ?: "") + "_" +
                                "${createTime}_android")
                        // The sign repeats the values sent in the map joined by underscores, e.g.
                        // type "3", user "42", createTime "1700" hashes "3_42_1700_android".
                        put("sign", signMd5)
                    }
                    ApiManager.getApi().postAdReward(map)
                }.getOrNull()
            }
            // Null here covers a missing main bean, any exception during the request and a null
            // response.
            if (adRewardResponse == null) {
                if (needLoading)
                    dismissLoading(context, loadingDialog)
                ToastUtil.showToast("获取失败，请稍后再试")
                return@launch
            }
            if (needLoading)
                dismissLoading(context, loadingDialog)
            // runCatching also absorbs exceptions thrown by the caller's onSuccess, so they do not
            // escape the main-thread coroutine.
            runCatching {
                if (adRewardResponse.status == 200 && adRewardResponse.data != null)
                    onSuccess()
                else
                    ToastUtil.showToast(adRewardResponse.msg)
            }
        }
    }

    /* 获取广告配置 */
    fun getAdSetting(
        context: Context,
        isSpeedAd: Boolean = false,
        needLoading: Boolean = true,
        onSuccess: (data: CoinPigBean) -> Unit,
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            val adSettingResult = withContext(Dispatchers.IO) {
                if (AppSettings.mainBean == null) {
                    return@withContext null
                }
                runCatching {
                    // isSpeedAd picks the speed-up ad endpoint; false picks the piggy-bank ad
                    // endpoint, yet both results go to onSuccess as CoinPigBean.
                    if (isSpeedAd) {  // 加速广告配置
                        ApiManager.getApi().getPigSpeedAd()
                    } else {  // 存猪罐广告配置
                        ApiManager.getApi().getPigAdInfo()
                    }
                }.getOrNull()
            }
            if (adSettingResult == null) {
                ToastUtil.showToast("获取失败，请稍后再试")
                return@launch
            }
            runCatching {
                if (adSettingResult.status == 200 && adSettingResult.data != null)
                    // data was checked non-null on the line above before it is passed on with !!.
                    onSuccess(adSettingResult.data!!)
                else
                    ToastUtil.showToast(adSettingResult.msg)
            }
        }
    }

    /* 领取存钱罐金币，last_time 以秒为单位并经 AES 加密 */
    fun getPigCoin(
        context: Context,
        isDouble: Int,
        coin: Int,
        lastTime: Long,
        onSuccess: (
            nextPigTime: Long,
            gold: Int,
            goldAdd: Int,
            lastPigTime: Long,
            nowTime: Long,
            leadAdEndTime: Long,
            leadAdStartTime: Long,
        ) -> Unit,
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            val loadingDialog = LoadingDialog(context)
            // The click sound plays only when the button-music setting is on, before the dialog
            // appears.
            if (AppSettings.isBtnMusic()) {
                ButtonSoundPlayer.getInstance().playClickSound(context)
            }
            loadingDialog.show()
            val result = withContext(Dispatchers.IO) {
                if (AppSettings.mainBean == null) {
                    dismissLoading(context, loadingDialog)
                    return@withContext null
                }
                // last_time is sent in seconds, e.g. 1700000123456 ms becomes "1700000123" before
                // AES encryption; if pairId is null the !! throws, runCatching yields null and no
                // request is made.
                val map = runCatching { mapOf(
                    "pairId" to AppSettings.mainBean?.pairId!!,
                    "userid" to AppSettings.userId,
                    "isdouble" to isDouble,
                    "coin" to coin,
                    "last_time" to CryptoUtils.encryptAes(
                        (lastTime / 1000).toString(),   // 去掉毫秒时间戳的最后几位数
                        "YOUR_16_BYTE_KEY",
                        "YOUR_16_BYTE_KEY"
                    )
                ) }.getOrNull() ?: return@withContext null
                runCatching {
                    ApiManager.getApi().recCoin(map)
                }.getOrNull()
            }
            if (result == null) {
                dismissLoading(context, loadingDialog)
                ToastUtil.showToast("领取失败，请稍后重试")
                return@launch
            }
            dismissLoading(context, loadingDialog)
            runCatching {
                // The response is a raw JSONObject read by field name, and fastjson's getIntValue
                // gives 0 for a missing status, which goes to the msg toast.
                if (result.getIntValue("status") == 200) {  // 成功时回调
                    Reporter.trackEvent("Home.PiggyBank.SUC")
                    val data = result.getJSONObject("data")
                    val gold = data.getIntValue("gold")
                    val goldAdd = data.getIntValue("goldAdd")
                    // getLongValue returns 0 for any absent time field, so the callback can
                    // receive zeros.
                    val nextPigTime = data.getLongValue("nextPigTime")
                    val lastPigTime = data.getLongValue("lastPigTime")
                    val speedEnd = data.getLongValue("speedEnd")
                    val now = data.getLongValue("now")
                    val speedStart = data.getLongValue("speedStart")
                    // Argument order follows the callback signature, not read order: speedEnd
                    // fills leadAdEndTime and speedStart fills leadAdStartTime.
                    onSuccess(nextPigTime, gold, goldAdd, lastPigTime, now, speedEnd, speedStart)
                } else {
                    val msg = result.getString("msg")
                    ToastUtil.showToast(msg)
                }
            }
        }
    }

    // 获取存猪罐信息
    fun getPigInfo(
        onSuccess: (data: JSONObject) -> Unit,
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            val getPigInfoResult = withContext(Dispatchers.IO) {
                // Unlike the other calls, this one takes no context and shows no loading dialog.
                if (AppSettings.mainBean == null) return@withContext null
                runCatching {
                    ApiManager.getApi().getPigInfo()
                }.getOrNull()
            }
            if (getPigInfoResult == null) {
                ToastUtil.showToast("获取失败，请稍后再试")
                return@launch
            }
            runCatching {
                if (getPigInfoResult.status == 200 && getPigInfoResult.data != null)
                    onSuccess(getPigInfoResult.data!!)
                else
                    ToastUtil.showToast(getPigInfoResult.msg)
            }
        }
    }

    /**
     * The dialog is dismissed only when the context is a BaseActivity that is neither finishing
     * nor destroyed; a null context or any other Context type leaves the dialog showing.
     */
    private fun dismissLoading(
        context: Context?,
        dialog: LoadingDialog,
    ) {
        context?.let {
            if (it is BaseActivity && !it.isFinishing && !it.isDestroyed) {
                dialog.dismiss()
            }
        }
    }

}
