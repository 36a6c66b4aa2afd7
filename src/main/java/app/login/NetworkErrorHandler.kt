/*
 * Turns a request exception into a failed callback with a fixed retry message after hiding the
 * loading dialog.
 */
package app.login

import com.lansavik.belroto.base.BaseActivity

// 网络请求异常：隐藏加载对话框，并以失败状态回调错误消息
class NetworkErrorHandler(
    private val activity: BaseActivity,
    private val callback: (success: Boolean, msg: String) -> Unit
) {
    fun onError(e: Exception) {
        activity.dismissLoadingDialog()
        callback(false, "网络请求错误,请重试")
    }
}
