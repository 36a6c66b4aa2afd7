/*
 * Exception handler that hides the loading dialog, shows a fixed retry toast and reports failure
 * by passing false to onResult.
 */
package app.login

import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.ToastUtil

class LoginRequestErrorHandler(
    private val activity: BaseActivity,
    private val onResult: (Boolean) -> Unit
) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        activity.dismissLoadingDialog()
        ToastUtil.showToast("网络请求失败，请重试")
        onResult(false)
    }
}
