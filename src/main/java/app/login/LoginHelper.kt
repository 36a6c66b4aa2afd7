/*
 * Runs the app's login and account-binding flows: SMS code send and verify, third-party login
 * through the Umeng share SDK, GY pre-login and token retrieval, phone binding, and routing to the
 * next screen. Most entry points show the activity's loading dialog, then start an IO coroutine
 * through CoroutineScopeKtx.launchIO, passing their own error handler and a suspend body.
 * Third-party login goes loginWithUmeng, then getPlatformInfo, then thirdPartyLogin, which builds
 * the request map and an AES-encrypted sign before loginSelf posts it. routeByMatchStatus picks
 * the next screen from a MainBean. State shared between calls, such as preLoginResponse, lives on
 * the single lazy instance.
 */
package app.login

import app.log.Logger
import com.lansavik.belroto.util.CoroutineScopeKtx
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
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.chat.ChatManager
import app.pet.handle.PetStoreState
import com.g.gysdk.GYManager
import com.lansavik.belroto.activity.MainBriefActivity
import com.lansavik.belroto.activity.MatchActivity
import com.lansavik.belroto.activity.SetPersonInfoActivity
import com.lansavik.belroto.util.CryptoUtils
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.WidgetHelper
import com.lansavik.belroto.util.launchIO
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import click.ClickUtil
import shop.ShopDataHelper
import shop.ShopDressDataHelper
import java.util.UUID

/**
 * 登录辅助工具类
 */
class LoginHelper {
    var cachedOpenId: String? = null
    /**
     * Holds the last successful GY pre-login response; preLogin sets it on success and resets it
     * to null on failure, so readers see null whenever the latest attempt failed.
     */
    var preLoginResponse: GYResponse? = null

    /**
     * Requests a login SMS code on GlobalScope, so the request keeps running after the activity is
     * destroyed; LoginRequestErrorHandler receives failures, and the result is reported through
     * resultInvoke.
     */
    fun sendLoginSmsCode(
        activity: BaseActivity,
        region: String,
        phone: String,
        resultInvoke: (isSuccess: Boolean) -> Unit
    ) {
        activity.showDefaultLoading()
        CoroutineScopeKtx.launchIO(
            GlobalScope,
            LoginRequestErrorHandler(activity, resultInvoke),
            { SendVerifyCodeCoroutine(region, phone, activity, resultInvoke) }
        )
    }

    /**
     * Runs on the activity's lifecycleScope, so the job is cancelled with the activity; the
     * activity's simple class name is passed as the tag to both the error logger and the
     * coroutine.
     */
    fun loadUserInfo(activity: BaseActivity) {
        val simpleName = activity.javaClass.simpleName
        activity.showDefaultLoading()
        CoroutineScopeKtx.launchIO(
            activity.lifecycleScope,
            NetworkErrorLogger(activity, simpleName),
            { AccountRetrieveLoginCoroutine(this@LoginHelper, activity, simpleName) }
        )
    }

    /**
     * Binds, or unbinds when isCancelBind is true; no loading dialog is shown here, yet
     * LoadingDismisser is the error handler, so a failure still closes any dialog that is already
     * open.
     */
    fun bindThirdParty(
        activity: BaseActivity,
        userId: String,
        openId: String,
        platform: SHARE_MEDIA,
        isCancelBind: Boolean,
        onSuccess: () -> Unit
    ) {
        CoroutineScopeKtx.launchIO(
            activity.lifecycleScope,
            LoadingDismisser(activity),
            { myBindAccountCoroutine(activity, userId, isCancelBind, platform, openId, onSuccess) }
        )
    }

    fun loginWithSmsCode(
        activity: BaseActivity,
        region: String,
        phone: String,
        code: String,
        resultInvoke: (isSuccess: Boolean, msg: String) -> Unit
    ) {
        // A repeated tap inside ClickUtil's fast-click window returns before any loading dialog or
        // request, and resultInvoke is not called.
        if (ClickUtil.isFastClick()) {
            return
        }
        activity.showDefaultLoading()
        CoroutineScopeKtx.launchIO(
            activity.lifecycleScope,
            NetworkErrorHandler(activity, resultInvoke)::onError,
            { bindPhoneCheckCode(phone, code, region, activity, resultInvoke) }
        )
    }

    fun bindPhoneSendCode(
        activity: BaseActivity,
        source: String,
        region: String,
        phone: String,
        successInvoke: () -> Unit
    ) {
        activity.showDefaultLoading()
        CoroutineScopeKtx.launchIO(
            activity.lifecycleScope,
            ErrorToastHandler(activity)::onError
        ) {
            // source is not sent as a plain field; it goes only into the encrypted sign built by
            // buildBelrotoSign.
            val result = ApiManager.getApi().sendMessageCode(
                buildBelrotoSign(source),
                phone,
                region
            )
            // The loading dialog is closed on both the non-null and the null path; a null result
            // shows the same retry toast as a false success flag.
            if (result != null) {
                activity.dismissLoadingDialog()
                // The success lambda receives a Boolean: true runs successInvoke and false shows
                // the retry toast; error details go to LogMessageHandler.logMessage.
                HttpResponseUtil.executeResponseError(result, {
                    if (it) {
                        successInvoke.invoke()
                    } else {
                        ToastUtil.showToast("网络请求错误,请重试")
                    }
                }, LogMessageHandler::logMessage)
            } else {
                activity.dismissLoadingDialog()
                ToastUtil.showToast("网络请求错误,请重试")
            }
        }

    }

    private fun createAuthListener(): UMAuthListener {
        return ShareAuthListener()
    }

    /**
     * For userId "o1", unionId "u1" and type 2 the plaintext is icloserUserLogin:o1:u1:<device
     * uuid>:2:android:1.2.4:<32 hex chars>, which is then AES-encrypted; a null cipher becomes an
     * empty string through orEmpty.
     */
    private fun buildUserLoginSign(
        userId: String,
        unionId: String?,
        type: Int
    ): String {
        // Removing the four hyphens from a 36-character random UUID leaves 32 hex characters, so
        // each sign differs even for identical inputs.
        val replace = UUID.randomUUID()
            .toString().replace("-".toRegex(), "")
        return CryptoUtils.encryptAes(
            "icloserUserLogin:$userId:$unionId:" + AppSettings.uuid + ":$type:android:1.2.4:$replace",
            "YOUR_AES_KEY", "YOUR_AES_KEY"
        )
            .orEmpty()
    }

    /**
     * Plaintext is belroto:<source>:<32 hex chars>:<epoch seconds>; integer division turns
     * 1,234,567 ms into 1234. A null cipher again yields an empty string.
     */
    fun buildBelrotoSign(source: String): String {
        val randomUuid = UUID.randomUUID()
        return CryptoUtils.encryptAes(
            "belroto:$source:" + randomUuid.toString()
                .replace("-", "") + ":" + System.currentTimeMillis() / 1000, "YOUR_AES_KEY", "YOUR_AES_KEY"
        ).orEmpty()
    }


    /**
     * Fetches only the platform uid and hands it to onGetOpenId without logging in; an absent uid
     * arrives as an empty string.
     */
    fun fetchOpenId(
        activity: BaseActivity,
        platform: SHARE_MEDIA,
        onGetOpenId: (openId: String) -> Unit
    ) {
        val api = UMShareAPI.get(activity)
        // A missing client app shows a toast and returns before the loading dialog is shown, so
        // nothing needs dismissing.
        if (!api.isInstall(activity, platform)) {
            ToastUtil.showToast("请先安装应用哦~")
            return
        }
        activity.showDefaultLoading()
        api.getPlatformInfo(activity, platform, object : UMAuthListener {
            override fun onStart(p0: SHARE_MEDIA?) {

            }

            override fun onComplete(p0: SHARE_MEDIA?, p1: Int, p2: MutableMap<String, String>) {
                activity.dismissLoadingDialog()
                // Authorization for the platform is deleted right after its profile is read, so
                // the grant is not kept between calls.
                UMShareAPI.get(activity)
                    .deleteOauth(activity, platform, createAuthListener())
                val openId = p2["uid"]
                onGetOpenId.invoke(openId.orEmpty())
            }

            override fun onError(p0: SHARE_MEDIA?, p1: Int, p2: Throwable?) {
                activity.dismissLoadingDialog()
                // Codes 2004 and 0 get a fixed network toast. Any other code shows the throwable's
                // message, which reads "null" when the throwable or its message is absent.
                if (p1 == 2004 || p1 == 0) {
                    ToastUtil.showToast("啊哦~ 网络好像出了点儿问题呢")
                } else {
                    ToastUtil.showToast(p2?.message.toString())
                }
            }

            override fun onCancel(p0: SHARE_MEDIA?, p1: Int) {
                activity.dismissLoadingDialog()
            }
        })
    }

    /**
     * Starts judgePushWay in the background only when the client id in mainBean differs from the
     * local GT client id, and errors there are ignored; separately, logs into chat only when both
     * userId and imPassword are non-blank.
     */
    fun syncMainBean(mainBean: MainBean) {
        val gtClientId = AppSettings.getGtCliendId()
        if (mainBean.selfClientId != gtClientId) {
            CoroutineScopeKtx.launchIO(
                GlobalScope,
                IgnoreErrorHandler::onError,
                { judgePushWay(gtClientId, mainBean) }
            )
        }
        if (!mainBean.userId.isNullOrBlank() && !mainBean.imPassword.isNullOrBlank()) {
            ChatManager.getInstance()
                .login(mainBean.userId, mainBean.imPassword, false, null)
        }
    }

    fun reportUserLogin(activity: BaseActivity, userId: String?) {
        val simpleName = activity.javaClass.simpleName
        // The map allows a null userId, which is stored as a null value rather than being skipped.
        val map = ArrayMap<String, String?>()
        map["user_id"] = userId
        map["device_id"] = AppSettings.uuid
        activity.showDefaultLoading()
        CoroutineScopeKtx.launchIO(
            activity.lifecycleScope,
            ImLoginErrorHandler(activity, simpleName)::onError,
            { loginByAccount(map, activity, simpleName) }
        )
    }

    fun thirdPartyLogin(
        activity: BaseActivity,
        type: Int,
        openId: String,
        unionId: String? = null,
        map: MutableMap<String, String>? = null
    ) {
        val simpleName = activity.javaClass.simpleName
        val paramsMap = ArrayMap<String, Any>()
        paramsMap["openid"] = openId
        paramsMap["deviceid"] = AppSettings.uuid
        paramsMap["platform"] = type
        // An absent or empty unionId falls back to openId: openId "abc" with unionId null sends
        // unionid "abc", and the sign is built with "abc" in both positions.
        val id = if (unionId.isNullOrEmpty()) openId else unionId
        paramsMap["unionid"] = id
        // The sign is computed once here, before the coroutine starts, and travels with the
        // request map into loginSelf.
        val userLoginSign = buildUserLoginSign(openId, id, type)
        activity.showDefaultLoading()
        CoroutineScopeKtx.launchIO(
            activity.lifecycleScope,
            ImLoginErrorReportHandler(activity, simpleName)::onError,
            { loginSelf(paramsMap, userLoginSign, type, simpleName, activity, map) }
        )
    }

    /**
     * Full third-party login: checks that the client is installed, shows loading, reads the
     * profile, then chains into thirdPartyLogin, which shows the loading dialog again after
     * onComplete has dismissed it.
     */
    fun loginWithUmeng(activity: BaseActivity, platform: SHARE_MEDIA) {
        val api = UMShareAPI.get(activity)
        if (!api.isInstall(activity, platform)) {
            ToastUtil.showToast("请先安装应用哦~")
            return
        }
        val simpleName = activity.javaClass.simpleName

        activity.showDefaultLoading()
        api.getPlatformInfo(activity, platform, object : UMAuthListener {
            override fun onComplete(p0: SHARE_MEDIA?, p1: Int, p2: MutableMap<String, String>) {
                Logger.info(
                    simpleName,
                    "onComplete: " + platform.name + "登录完成"
                )
                LogUtil.logInfo(simpleName, "onComplete: " + platform.name + "登录完成")

                UMShareAPI.get(activity).deleteOauth(activity, platform, createAuthListener())
                activity.dismissLoadingDialog()

                val openId = p2["uid"]
                // Only QQ maps to 2; every other platform maps to 1.
                val type = if (platform == SHARE_MEDIA.QQ) {
                    2
                } else {
                    1
                }
                // The whole profile map is passed on as map; routeByMatchStatus reads the name,
                // iconurl and gender keys from such a map.
                thirdPartyLogin(activity, type, openId.orEmpty(), map = p2)
            }

            override fun onCancel(p0: SHARE_MEDIA?, p1: Int) {
                Logger.info(
                    simpleName,
                    "onCancel: " + p0?.name + "登录取消"
                )
                LogUtil.logInfo(simpleName, "onCancel: " + p0?.name + "登录取消")
                activity.dismissLoadingDialog()
            }

            override fun onError(p0: SHARE_MEDIA?, p1: Int, p2: Throwable?) {
                Logger.info(
                    simpleName,
                    "onError: " + p0?.name + "登录失败====" + p2?.message
                )
                LogUtil.logInfo(
                    simpleName,
                    "onError: " + p0?.name + "登录失败====" + p2?.message
                )
                activity.dismissLoadingDialog()
                // Unlike fetchOpenId, only code 2004 gets the fixed network toast here; code 0
                // falls through to the throwable's message.
                if (p1 == 2004) {
                    ToastUtil.showToast("啊哦~ 网络好像出了点儿问题呢")
                } else {
                    ToastUtil.showToast(p2?.message.toString())
                }
            }

            override fun onStart(p0: SHARE_MEDIA?) {
                Logger.info(simpleName, "onStart: " + platform.name + "登录开始")
                LogUtil.logInfo(simpleName, "onStart: " + platform.name + "登录开始")
            }

        })
    }

    /**
     * Asks the GY SDK for a login token, passing 8 * 1000 as the first argument. tokenInvoke fires
     * only from OneKeyLoginCallback.onSuccess with a non-empty token, so a failure leaves the
     * caller with no callback at all.
     */
    fun getGyToken(tokenInvoke: (token: String) -> Unit) {
        GYManager.getInstance()
            .login(8 * 1000, null, OneKeyLoginCallback(tokenInvoke))
    }

    /**
     * Has the same fast-click guard as loginWithSmsCode and runs on GlobalScope; any exception
     * reaches resultInvoke as false through NetworkErrorCallback.
     */
    fun oneKeyVerify(token: String, gyuid: String, resultInvoke: (isSuccess: Boolean) -> Unit) {
        if (ClickUtil.isFastClick()) {
            return
        }
        CoroutineScopeKtx.launchIO(
            GlobalScope,
            NetworkErrorCallback(resultInvoke)::onNetworkError,
            { oneKeyBindPhone(token, gyuid, resultInvoke) }
        )
    }

    interface LoginCallback {
        fun onSuccess(openid: String)
        fun onFailure(errorMessage: String)
    }

    /**
     * Chooses the next screen from bean.matchStatus: -1 opens SetPersonInfoActivity, 2 opens
     * MatchActivity and 3 opens MainBriefActivity. Any other value does nothing, so the current
     * activity stays open.
     */
    fun routeByMatchStatus(
        activity: BaseActivity,
        bean: MainBean,
        requestCode: Int,
        map: MutableMap<String, String>? = null
    ) {
        when (bean.matchStatus) {
            -1 -> {
                val intent = Intent(activity, SetPersonInfoActivity::class.java)
                // Starts from an empty MainBean. When map is null, only is_nunar and matchCode are
                // copied, and neither the phone nor the gender extra is set.
                var mainBean = MainBean()
                map?.let {
                    mainBean.nickNameSelf = it["name"].orEmpty()
                    mainBean.avatarSelf = it["iconurl"].orEmpty()
                    mainBean.phone = bean.phone
                    intent.putExtra("gender", it["gender"] ?: "男")
                    // A missing gender defaults to "男" for both the extra and sexSelf; that value
                    // gives sexSelf 1, and any other string gives 2.
                    mainBean.sexSelf = if ((it["gender"] ?: "男") == "男") 1 else 2
                }
                mainBean.is_nunar = bean.is_nunar
                mainBean.matchCode = bean.matchCode

                AppSettings.saveMainData(mainBean)
                // The bean is saved synchronously first, then published through parseLoginData on
                // a GlobalScope IO coroutine, so that step is not cancelled when this activity
                // finishes two lines below.
                GlobalScope.launch(Dispatchers.IO) { parseLoginData(mainBean) }


                activity.startActivity(intent)
                activity.finish()
            }
            2 -> {
                val intent = Intent(activity, MatchActivity::class.java)
                // The copy keeps bean's avatar, nickName, birthday and sex; the match code is also
                // sent separately as the "code" extra.
                val mainBean = bean.copy(
                    avatar = bean.avatar,
                    nickName = bean.nickName,
                    birthday = bean.birthday,
                    sex = bean.sex
                )
                AppSettings.saveMainData(mainBean)
                intent.putExtra("code", bean.matchCode)
                activity.startActivity(intent)
                activity.finish()
            }
            // Completed match: saves the bean, updates the LiveData avatar and match action,
            // refreshes the shop, dress and pet markers from the latest ids, then opens the main
            // screen.
            3 -> {
                //已完成
                AppSettings.saveMainData(bean)
                LiveDataBean.setAvatarSelf(bean.avatarSelf)
                LiveDataBean.setMatchAction(bean.matchAction)
                ShopDressDataHelper.instance
                    .updateTimestamp(bean.coserMallLatestId)
                ShopDataHelper.instance.updateShopTime(bean.goodsMallLatestId)
                PetStoreState.instance.checkRedShow(bean.petMallLatestId)
                WidgetHelper.instance.sendDesktopImage(activity, "")
                val intent = Intent(activity, MainBriefActivity::class.java)
                // NEW_TASK together with CLEAR_TASK removes every earlier activity in the task, so
                // pressing back on the main screen does not return to login.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }

    companion object {
        /**
         * Lazily created shared instance; fields such as preLoginResponse live on it, so callers
         * must use instance to see values set by earlier calls.
         */
        val instance: LoginHelper by lazy { LoginHelper() }
    }

    /**
     * Runs GY pre-login with 8 * 1000 as the first argument; responseInvoke gets false plus the
     * response on failure, and true plus the response on success.
     */
    fun preLogin(responseInvoke: (b: Boolean, response: GYResponse) -> Unit) {
        GYManager.getInstance().ePreLogin(8 * 1000, object : GyCallBack {
            /**
             * 预登录失败回调，如果需要或者某些数据请在此处获取
             */
            override fun onFailed(response: GYResponse) {
                LogUtil.logInfo("LoginHomeActivity", "预登录失败.response:" + response.msg)
                Logger.debug("PreLogin", "预登录失败.response:" + response.code + " " + response.msg)
                preLoginResponse = null
                responseInvoke.invoke(false, response)
            }

            /**
             * 预登录成功回调，如果需要或者某些数据请在此处获取
             */
            override fun onSuccess(response: GYResponse) {
                LogUtil.logInfo("LoginHomeActivity", "预登录成功.response:" + response.msg)
                preLoginResponse = response
                responseInvoke.invoke(true, response)
            }
        })
    }


    /**
     * Forwards type and the optional phone, code, region, token and gyuid unchanged to
     * OneKeyLoginCoroutine, which decides which of them it uses; onResult may be null.
     */
    fun oneKeyLogin(
        activity: BaseActivity,
        type: Int,
        phone: String? = null,
        region: String? = null,
        code: String? = null,
        token: String? = null,
        gyuid: String? = null,
        onResult:((msg:String)->Unit)? = null
    ) {
        activity.showDefaultLoading()

        CoroutineScopeKtx.launchIO(
            activity.lifecycleScope,
            NetworkErrorToastCallback(activity)::onNetworkError,
            { OneKeyLoginCoroutine(
                this@LoginHelper,
                type,
                phone, code,
                region,
                token,
                gyuid,
                activity,
                onResult
            ) }
        )

    }


    /**
     * 执行本地账号登录
     */
    suspend fun loginSelf(
        signupRequest: ArrayMap<String, Any>,
        goto: String,
        loginType: Int,
        openId: String,
        activity: BaseActivity,
        customProperties: MutableMap<String, String>?
    ) {
        // Taken before the request so both handlers receive the moment the login call began.
        val startTime = System.currentTimeMillis()

        val response = ApiManager.getApi().login(signupRequest, goto)
        // Success and failure are split into handler objects; only the success handler also gets
        // this helper, loginType and customProperties.
        HttpResponseUtil.executeResponse(
            response,
            ThirdPartyLoginSuccessHandler(this, activity, loginType, openId, customProperties, startTime)::onLoginSuccess,
            ThirdPartyLoginFailureHandler(activity, openId, startTime)::onLoginFailure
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
        // On success the returned phone value is written into the session bean, persisted, saved
        // as the bound phone and broadcast on the bind_phone HiDataBus channel before
        // callback(true); on error the message is shown and callback(false) runs.
        val response = ApiManager.getApi().bindPhone(phoneNumber, verificationCode)
        HttpResponseUtil.executeResponseError(
            response,
            { phone ->
                ToastUtil.showToast("绑定成功")
                Logger.info("Mission365","complete mission bind_phone")
                UserSession.run {
                    val bean = mainBean
                    bean?.phone = phone
                    saveMainData(bean)
                    saveBindPhone(phone)
                }
                HiDataBus.with<String>("bind_phone").setValue(phone)
                callback(true)
                // The mission report uses whichever activity is on top at this moment and runs on
                // Main after a 100 ms delay; with no top activity, nothing is reported.
                ActivityStack.getTopActivity()?.let {
                    GlobalScope.launch(Dispatchers.Main) { //提交上报的协程
                        delay(100)
                        MissionManager.instance.reportMission(it, ActionCode.BIND_PHONE.code)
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
        /**
         * Any exception gives the same retry toast and a false result.
         */
        fun onNetworkError(exception: Exception) {
            ToastUtil.showToast("网络请求错误,请重试")
            callback(false)
        }
    }

    /**
     * 处理登录数据
     */
    private fun parseLoginData(mainData: MainBean) {
        // Called only from the -1 branch of routeByMatchStatus, from an IO coroutine.
        LiveDataBean.setMainDataOnUIThread(mainData)
    }

    /**
     * 处理一键登录回调
     */
    inner class OneKeyLoginCallback(private val callback: (String) -> Unit) : GyCallBack {
        /**
         * Failure is only logged; the token callback is not called on this path.
         */
        override fun onFailed(errorResponse: GYResponse) {
            LogUtil.logInfo("LoginHomeActivity", "个推登录失败:" + errorResponse.msg)
        }

        override fun onSuccess(successResponse: GYResponse) {
            LogUtil.logInfo("LoginHomeActivity", "个推登录成功:" + successResponse.msg)
            // msg is parsed as JSON, and the token is read from its data object; a missing data
            // object, a missing token or an empty token all skip the callback.
            val jsonObject = JSON.parse(successResponse.msg) as JSONObject
            val dataObject = jsonObject.getJSONObject("data")
            val phoneNumber = dataObject?.getString("token")

            if (!phoneNumber.isNullOrEmpty()) {
                callback(phoneNumber)
            }
        }
    }

    /**
     * Shows a toast, records an analytics event tagged Login.Toast.IM, then closes the loading
     * dialog that oneKeyLogin opened.
     */
    inner class NetworkErrorToastCallback(private val activity: BaseActivity) {
        fun onNetworkError(exception: Exception) {
            ToastUtil.showToast("网络请求出错啦~")
            Analytics.trackEvent("Login.Toast.IM", "toast", "网络请求出错啦~")
            activity.dismissLoadingDialog()
        }
    }
}
