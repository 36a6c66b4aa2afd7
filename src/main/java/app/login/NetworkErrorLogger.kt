/*
 * Exception handler that hides the loading dialog, then shows and tracks one fixed toast text
 * before logging the exception under tag.
 */
package app.login

import app.log.Logger
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.ToastUtil
import java.net.ConnectException
import java.net.SocketTimeoutException

class NetworkErrorLogger(
    private val activity: BaseActivity,
    private val tag: String
) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        activity.dismissLoadingDialog()
        ToastUtil.showToast("网络请求出错啦~")
        Analytics.trackEvent("Login.Toast.IM", "toast", "网络请求出错啦~")
        // Connect and socket-timeout exceptions get their own prefixes, and everything else gets
        // the generic one. A null message is logged as the text "null".
        when (e) {
            is ConnectException -> Logger.error(tag, "链接超时:${e.message.toString()}")
            is SocketTimeoutException -> Logger.error(tag, "响应超时:${e.message.toString()}")
            else -> Logger.error(tag, "网络请求出错啦:${e.message.toString()}")
        }
    }
}
