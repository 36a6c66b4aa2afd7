/*
 * Acts as an exception callback that dismisses whatever dialog the shared reference holds at call
 * time, if any, then toasts the exception's string form.
 */
package app.pay

import app.dialog.LoadingDialog
import com.lansavik.belroto.util.ToastUtil
import kotlin.jvm.internal.Ref

class DialogErrorHandler(private val dialogRef: Ref.ObjectRef<LoadingDialog?>) : (Exception) -> Unit {
    fun showErrorAndDismiss(e: Exception) {
        dialogRef.element?.dismiss()
        ToastUtil.showToast(e.toString())
    }

    override fun invoke(e: Exception) = showErrorAndDismiss(e)
}
