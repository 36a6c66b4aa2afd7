/*
 * Handles a failed third-party login by hiding the loading dialog, toasting and tracking the
 * message, then logging the elapsed time and the error text.
 */
package app.login

import app.log.Logger
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil

// 第三方登录失败的处理
class ThirdPartyLoginFailureHandler(
    private val activity: BaseActivity,
    private val tag: String,
    private val startTime: Long
) {
    fun onLoginFailure(msg: String) {
        activity.dismissLoadingDialog()
        ToastUtil.showToast(msg)
        Reporter.trackEvent("Login.Toast.IM", "toast", msg)
        // Elapsed milliseconds since the startTime given at construction.
        val cost = System.currentTimeMillis() - startTime
        Logger.info(tag, "亲亲日常-登录失败，用时：$cost ms")
        Logger.error(tag, "closer login:fail$msg")
    }
}
