/*
 * Sends a one-key or phone login and tracks success by type. If several accounts match, it opens
 * the account chooser. Otherwise it saves session data from matchData, syncs it, and routes
 * onward. On failure, phone login hands the message to onFailure and one-key login toasts it.
 */
package app.login

import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.activity.login.LoginChooseAccountActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.BaseBean
import com.lansavik.belroto.bean.OneKeyLoginBean
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.InitSDKManager
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession

suspend fun OneKeyLoginCoroutine(loginHelper: LoginHelper,loginType:Int,phone: String?, smsCode: String?,region:String?,token:String?,gyuid:String?,activity: BaseActivity, onFailure: ((String) -> Unit)?=null){
    // 1: 一键登录 (token, gyuid); 2: 手机号登录 (region, tel, logincode)
    val response = ApiManager.getApi().onKeyLogin(loginType, token, gyuid, region, phone, smsCode)
    HttpResponseUtil.executeResponse(response, { loginBean: OneKeyLoginBean ->
        Analytics.trackEvent("Login.SUC","type",if(loginType==1)"一键登录" else "手机号登录")
        // The dialog is hidden before the branch, so both the multi-account and the single-account
        // paths close it.
        activity.dismissLoadingDialog()

        // 处理多账号选择场景
        if (loginBean.haveMultipleUsers == true) {
            // If the flag is true but the list is null or empty, no chooser opens, yet the return
            // below still applies.
            loginBean.usersInfo?.takeIf { it.isNotEmpty() }?.let {
                LoginChooseAccountActivity.start(activity, it)
            }
            // This leaves only the success lambda, so no session data is saved for the
            // multi-account case.
            return@executeResponse
        }

        // A null matchData ends the success path after tracking and hiding the dialog.
        loginBean.matchData?.let { mainbean->
            // 保存登录后相关数据
            with(UserSession) {
                // A null token is stored as an empty string and overwrites any earlier token.
                loginToken = mainbean.loginToken.orEmpty()
                userId = mainbean.userId
                updateLoginmeiaid(3)
            }
            InitSDKManager.getThinkingSdk()?.login(mainbean.userId)
            Analytics.setUserProperty("channel",AppUtil.getDeviceIdSafe(activity),true)
            loginHelper.syncMainBean(mainbean)
            loginHelper.routeByMatchStatus(activity, mainbean, 4)
        }
    }, { errorMsg ->
        activity.dismissLoadingDialog()
        Analytics.trackEvent("Login.Toast.IM","toast",errorMsg)
        // For phone login with no onFailure, the error is only tracked and never shown.
        if(loginType==2){
            onFailure?.invoke(errorMsg)
        } else {
            ToastUtil.showToast(errorMsg)
        }
    })
}
