package app.login

import app.log.Logger
import androidx.collection.ArrayMap
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.g.gysdk.GYResponse
import com.g.gysdk.GyCallBack
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.LiveDataBean
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.http.ApiManager
import app.http.HttpResponseUtil
import plan365.ActionCode
import plan365.MissionManager
import kotlinx.coroutines.Dispatchers

/**
 * 登录辅助工具类
 */
class LoginHelper {

    /**
     * 执行本地账号登录
     */
    suspend fun loginSelf(
        signupRequest: ArrayMap<String, Any>,
        goto: String,
        loginType: Int,
        openId: String,
        activity: BaseActivity,
        customProperties: Map<String, Any>
    ) {
        val startTime = System.currentTimeMillis()

        val response = ApiManager.getApi().login(signupRequest, goto)
        // The start time, taken before the request, is passed to both handlers.
        HttpResponseUtil.executeResponse(
            response,
            ThirdPartyLoginSuccessHandler(this, startTime),
            ThirdPartyLoginFailureHandler(this, startTime)
        )
    }

    /**
     * 一键绑定手机号
     */
    suspend fun oneKeyBindPhone(
        phoneNumber: String,
        verificationCode: String,
        callback: (Boolean) -> Unit
    ) {
        val response = ApiManager.getApi().bindPhone(phoneNumber, verificationCode)
        HttpResponseUtil.executeResponseError(
            response,
            { phone ->
                ToastUtil.showToast("绑定成功")
                Logger.log("Mission365","complete mission bind_phone")
                // The phone is written into the cached main data, if present, and also stored on
                // its own as the bound phone.
                UserSession.run {
                    val bean = mainData
                    bean?.phone = phone
                    saveMainData(bean)
                    saveBindPhone(phone)
                }
                // Observers of the bind_phone channel receive the new number.
                HiDataBus.with("bind_phone").value = phone
                callback(true)
                ActivityStack.getTopActivity()?.let {
                    // The top activity is captured when the bind succeeds, and reporting starts
                    // only if one exists.
                    GlobalScope.launch(Dispatchers.Main) { //提交上报的协程
                        // The mission report is sent 100 ms after the success handling above.
                        delay(100)
                        MissionManager.getInstance().reportMission(it, ActionCode.BIND_PHONE.code)
                    }
                }
            },
            { errorCode, errorMessage ->
                ToastUtil.showToast(errorMessage)
                callback(false)
            }
        )
    }

    /**
     * 处理网络请求错误
     */
    inner class NetworkErrorCallback(private val callback: (Boolean) -> Unit) {
        fun onNetworkError(exception: Exception) {
            ToastUtil.showToast("网络请求错误,请重试")
            callback(false)
        }
    }

    /**
     * 处理登录数据
     */
    private fun parseLoginData(mainData: MainBean) {
        LiveDataBean.setMainDataOnUIThread(mainData)
    }

    /**
     * 处理一键登录回调
     */
    inner class OneKeyLoginCallback(private val callback: (String) -> Unit) : GyCallBack {
        /**
         * A failure is only logged here, and the callback is not invoked.
         */
        override fun onFailed(errorResponse: GYResponse) {
            LogUtil.logInfo("LoginHomeActivity", "个推登录失败:" + errorResponse.msg)
        }

        override fun onSuccess(successResponse: GYResponse) {
            LogUtil.logInfo("LoginHomeActivity", "个推登录成功:" + successResponse.msg)
            // The message must be a JSON object. The value passed on is its data.token field, so a
            // missing data object or an empty token means the callback is never invoked.
            val jsonObject = JSON.parse(successResponse.msg) as JSONObject
            val dataObject = jsonObject.getJSONObject("data")
            val phoneNumber = dataObject?.getString("token")

            if (!phoneNumber.isNullOrEmpty()) {
                callback(phoneNumber)
            }
        }
    }

    inner class NetworkErrorToastCallback(private val activity: BaseActivity) {
        /**
         * Shows a toast, records it as a Login.Toast.IM event and closes the loading dialog.
         */
        fun onNetworkError(exception: Exception) {
            ToastUtil.showToast("网络请求出错啦~")
            Analytics.trackEvent("Login.Toast.IM", "toast", "网络请求出错啦~")
            activity.dismissLoadingDialog()
        }
    }
}
