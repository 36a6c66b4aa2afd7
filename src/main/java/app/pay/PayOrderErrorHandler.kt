package app.pay

import com.lansavik.belroto.util.ToastUtil

class PayOrderErrorHandler(private val coroutine: RecoverOrderCoroutine) : (String) -> Unit {
    /**
     * Dismisses the dialog, if any, and shows the server message as is.
     */
    fun showPayError(message: String) {
        coroutine.dialogRef.element?.dismiss()
        ToastUtil.showToast(message)
    }

    override fun invoke(message: String) = showPayError(message)
}
