/*
 * Acts as an exception callback that ignores the exception's details, shows one fixed failure
 * toast, then dismisses the activity's loading dialog.
 */
package app.pay

import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.ToastUtil

class AlipayAuthErrorHandler(private val activity: BaseActivity) : (Exception) -> Unit {
    fun handleError(e: Exception) {
        ToastUtil.showToast("操作失败，请稍后重试")
        activity.dismissLoadingDialog()
    }

    override fun invoke(e: Exception) = handleError(e)
}
