/*
 * Reacts to a failed IM login request: the loading dialog is dismissed, a fixed toast is shown and
 * reported as a tracking event, and a warning is logged with the caller's tag.
 */
package app.login

import app.log.Logger
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import java.net.ConnectException
import java.net.SocketTimeoutException

class ImLoginErrorReportHandler(
    private val activity: BaseActivity,
    private val logTag: String
)  {
    fun onError(e: Exception) {
        activity.dismissLoadingDialog()
        ToastUtil.showToast("网络请求出错啦~")
        Reporter.trackEvent("Login.Toast.IM", "toast", "网络请求出错啦~")

        // The log text depends on the exception class, with distinct prefixes for connection and
        // socket-timeout failures and a generic prefix for anything else.
        when (e) {
            is ConnectException -> Logger.warn(logTag, "链接超时:${e.message}")
            is SocketTimeoutException -> Logger.warn(logTag, "响应超时:${e.message}")
            else -> Logger.warn(logTag, "网络请求出错啦:${e.message}")
        }
    }
}
