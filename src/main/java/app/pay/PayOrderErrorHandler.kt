/*
 * Serves as a failure callback for a pay order request: it dismisses the dialog in the shared
 * reference and toasts the error message.
 */
package app.pay

import android.app.Activity
import app.dialog.LoadingDialog
import com.lansavik.belroto.util.ToastUtil
import kotlin.jvm.internal.Ref

internal class PayOrderErrorHandler(
    private val activity: Activity?,
    private val loadingDialog: Ref.ObjectRef<LoadingDialog?>
) : (String) -> Unit {

    constructor(coroutine: LaunchOrderCoroutine) : this(coroutine.activity, coroutine.dialogRef)

    fun onPayOrderFailed(errorMsg: String) {
        // The dialog is dismissed only while the activity is alive; the toast shows either way,
        // even with a null activity.
        if (activity != null && !activity.isFinishing) {
            loadingDialog.element?.dismiss()
        }
        ToastUtil.showToast(errorMsg)
    }

    override fun invoke(errorMsg: String) = onPayOrderFailed(errorMsg)
}
