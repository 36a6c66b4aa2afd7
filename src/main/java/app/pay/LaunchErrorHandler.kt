/*
 * Error callback that dismisses the shared loading dialog, if one is set, and shows a fixed toast,
 * ignoring the exception itself.
 */
package app.pay

import app.dialog.LoadingDialog
import com.lansavik.belroto.util.ToastUtil
import kotlin.jvm.internal.Ref

class LaunchErrorHandler(
    private val dialogRef: Ref.ObjectRef<LoadingDialog?>,
) : (Exception) -> Unit {
    override fun invoke(it: Exception): Unit {
        dialogRef.element?.dismiss()
        ToastUtil.showToast("\u5f00\u901a\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
    }
}
