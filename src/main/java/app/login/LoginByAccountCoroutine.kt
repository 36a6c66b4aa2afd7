/*
 * Logs in by validating the device with the given parameters, as an extension on LoginHelper. On
 * success it stores the token and user id, persists the main data, logs the user in to the SDK
 * when one exists, syncs the bean, closes every activity except the top one and routes by match
 * status. On failure it hides the loading dialog, toasts and tracks the message, and logs the
 * elapsed time and the error.
 */
package app.login

import androidx.collection.ArrayMap
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.log.Logger
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.InitSDKManager
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession

suspend fun LoginHelper.loginByAccount(
    map: Map<String, Any?>, activity: BaseActivity,
    tag: String
) {
    // Start time, used only to log how long a failed login took.
    val timeA = System.currentTimeMillis()
    val bean = ApiManager.getApi().validDevice(map)
    HttpResponseUtil.executeResponse(bean, { mainBean: MainBean ->
        UserSession.loginToken = mainBean.loginToken.orEmpty()
        UserSession.userId= mainBean.userId
        UserSession.saveMainData(mainBean)

        InitSDKManager.getThinkingSdk()?.let {
            it.login(mainBean.userId)
        }
        syncMainBean(mainBean)
        ActivityStack.finishAllButTop()
        routeByMatchStatus(activity, mainBean, 4)
    }, { msg: String ->
        activity.dismissLoadingDialog()
        ToastUtil.showToast(msg)
        Reporter.trackEvent("Login.Toast.IM", "toast", msg)
        Logger.info(tag, "亲亲日常-登录失败，用时：${System.currentTimeMillis() - timeA} ms") // 性能日志
        Logger.error(tag, "closer login:fail$msg") // 错误日志
    })
}
