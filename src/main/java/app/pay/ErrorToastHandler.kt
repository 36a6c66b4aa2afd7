/*
 * Adapts an activity into an (Exception) -> Unit callback that shows a fixed failure toast and
 * then dismisses the activity's loading dialog.
 */
package app.pay

import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.ToastUtil

internal class ErrorToastHandler(
    private val activity: BaseActivity
) : (Exception) -> Unit {


    fun onFailure(throwable: Exception) {
        ToastUtil.showToast("\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")
        activity.dismissLoadingDialog()

    }

    override fun invoke(throwable: Exception) = onFailure(throwable)
}
