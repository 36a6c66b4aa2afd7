/*
 * Shows a fixed network-error toast, then hides the activity's loading dialog, ignoring the
 * exception's details.
 */
package app.login

import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.ToastUtil

// 显示错误 Toast 并隐藏加载对话框
class ErrorToastHandler(private val activity: BaseActivity) {
    fun onError(e: Exception) {
        ToastUtil.showToast("网络请求错误,请重试")
        activity.dismissLoadingDialog()
    }
}
