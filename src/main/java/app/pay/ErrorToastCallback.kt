package app.pay

import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.ToastUtil

/**
 * Error callback: shows the generic failure toast and dismisses the activity's loading dialog.
 */
internal class ErrorToastCallback(
    private val filterLabel: BaseActivity
) : (Exception) -> Unit {

    override fun invoke(it: Exception) {
        onError(it)
    }

    /**
     * The exception is ignored. Every failure gets the same fixed toast, and then the dialog is
     * dismissed.
     */
    fun onError(error: Exception) {
        ToastUtil.showToast("操作失败，请稍后再试")
        filterLabel.dismissLoadingDialog()
    }

}
