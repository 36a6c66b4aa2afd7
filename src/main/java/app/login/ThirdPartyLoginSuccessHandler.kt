/*
 * Completes a successful third-party login. It tracks the event, logs the elapsed time, stores the
 * token, user id and login type in UserSession and persists the main data. It then logs the user
 * in to the SDK when one exists, syncs the bean and routes through the LoginHelper with the login
 * type and the original map.
 */
package app.login

import app.log.Logger
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.util.InitSDKManager
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.UserSession

// 第三方登录成功的处理
class ThirdPartyLoginSuccessHandler(
    private val helper: LoginHelper,
    private val activity: BaseActivity,
    private val type: Int,
    private val tag: String,
    private val map: MutableMap<String, String>?,
    private val startTime: Long
) {
    fun onLoginSuccess(mainBean: MainBean) {
        // Only type 2 is labelled as QQ; every other value, including unexpected ones, is tracked
        // as WeChat login.
        val mediaStr = if (type == 2) "QQ登录" else "微信登录"
        Reporter.trackEvent("Login.SUC", "type", mediaStr)
        val cost = System.currentTimeMillis() - startTime
        Logger.info(tag, "亲亲日常-登录成功，用时：$cost ms")

        // A null login token is stored as an empty string.
        UserSession.loginToken = mainBean.loginToken.orEmpty()
        UserSession.userId= mainBean.userId
        UserSession.updateLoginmeiaid(type)
        UserSession.saveMainData(mainBean)

        InitSDKManager.getThinkingSdk()?.let {
            it.login(mainBean.userId)
        }

        helper.syncMainBean(mainBean)
        helper.routeByMatchStatus(activity, mainBean, type, map)
    }
}
