/*
 * Adapts to an (Exception) -> Unit callback that shows a fixed network-failure toast, dismissing
 * the shared loading dialog first.
 */
package app.pay

import app.dialog.LoadingDialog
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.ToastUtil
import kotlin.jvm.internal.Ref

internal class NetworkErrorHandler(
    private val activity: BaseActivity?,
    private val loadingDialog: Ref.ObjectRef<LoadingDialog?>
) : (Exception) -> Unit {


    fun onNetworkError(throwable: Exception) {
        // The dialog is left alone when activity is null or finishing, but the toast still shows.
        if (activity != null && !activity.isFinishing) {
            loadingDialog.element?.dismiss()
        }
        ToastUtil.showToast("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uFF0C\u8bf7\u91cd\u8bd5")
    }

    override fun invoke(throwable: Exception) = onNetworkError(throwable)
}
