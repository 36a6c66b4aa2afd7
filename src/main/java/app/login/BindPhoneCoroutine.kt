/*
 * Verifies a phone number and code with the server to bind the phone to the current user. On
 * success it writes the phone into the cached main data, persists it, reports success through the
 * callback and then reports the bind-phone mission. Every outcome dismisses the loading dialog
 * before the callback runs.
 */
package app.login

import app.http.ApiManager
import app.http.HttpResponseUtil
import app.log.Logger
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.UserSession
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import plan365.ActionCode
import plan365.MissionManager
import kotlinx.coroutines.Dispatchers

suspend fun bindPhoneCheckCode(
    phone: String, code: String, sysCode: String,
    activity: BaseActivity, callback: (success: Boolean, msg: String) -> Unit
) {
    val req = ApiManager.getApi().verifyLoginCode(phone, code, 1, sysCode)
    HttpResponseUtil.executeResponseError(req, { success: Boolean ->
        activity.dismissLoadingDialog()
        if (success) {
            Logger.debug(activity.localClassName, "绑定手机号成功")
            Logger.verbose("Mission365", "complete mission bind_phone")
            var mainBean = UserSession.mainBean
            // When no main data is cached, nothing is updated, but saveMainData is still called
            // with null.
            if (mainBean != null) {
                mainBean.phone = phone
            }
            UserSession.saveMainData(mainBean)
            callback(true, "")
            // 延迟 100ms 后上报绑定手机任务
            GlobalScope.launch(Dispatchers.Main) {
                delay(100)
                MissionManager.instance.reportMission(activity, ActionCode.BIND_PHONE.code)
            }
        } else {
            // A response without success reaches the callback with a fixed retry message, not a
            // server message.
            callback(false, "网络请求错误,请重试")
        }
    }) { _, msg ->
        activity.dismissLoadingDialog()
        // On a request error the handler's message is passed to the callback unchanged.
        callback(false, msg)
    }
}
