/*
 * Shows the returned message as a toast; the code argument is ignored.
 */
package app.login

import com.lansavik.belroto.util.ToastUtil

// 以 Toast 显示请求返回的错误消息
object LogMessageHandler {
    fun logMessage(code: Int, msg: String) {
        ToastUtil.showToast(msg)
    }
}
