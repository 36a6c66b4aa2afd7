/*
 * Fetches match info for the already signed-in account and finishes login from it. On success it
 * stores the session token and user id, syncs the bean through loginHelper, logs the user into the
 * analytics SDK, trims the activity stack and routes by match status. On failure it hides the
 * loading dialog, toasts and tracks the error, then logs how long the attempt took.
 */
package app.login

import app.http.ApiManager
import app.http.HttpResponseUtil
import app.log.Logger
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.BaseBean
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.InitSDKManager
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession

suspend fun AccountRetrieveLoginCoroutine(loginHelper: LoginHelper, activity: BaseActivity, tag: String) {
        // Captured before the request, so the failure log covers the network call plus handling;
        // start 1000 and end 1350 log as 350 ms.
        val start = System.currentTimeMillis()
        val response = ApiManager.getApi().getMatchInfo()
        HttpResponseUtil.executeResponse(response, { mainBean: MainBean ->
            mainBean.loginToken?.takeIf { it.isNotEmpty() }?.let {
                UserSession.loginToken = it
            }
            with(UserSession) {
                userId = mainBean.userId
                updateLoginmeiaid(3)
            }
            loginHelper.syncMainBean(mainBean)
            InitSDKManager.getThinkingSdk()?.login(mainBean.userId)
            // Runs before routeByMatchStatus, so the stack is trimmed before the next screen
            // opens.
            ActivityStack.finishAllButTop()
            //登录后跳转
            loginHelper.routeByMatchStatus(activity, mainBean, 4)
        }, { errorMsg ->
            activity.dismissLoadingDialog()
            ToastUtil.showToast(errorMsg)
            Analytics.trackEvent("Login.Toast.IM", "toast", errorMsg)

            val end = System.currentTimeMillis()
            Logger.info(tag, "亲亲日常-登录失败，用时：${end - start} ms")
            Logger.error(tag, "closer login:fail" + errorMsg)
        })
}
