/*
 * Toasts the exception's toString() text, which holds its class name and message.
 */
package qa

import com.lansavik.belroto.util.ToastUtil

internal object ExceptionLogToast : (Exception) -> Unit {
    override fun invoke(p1: Exception) {
        ToastUtil.showToast(p1.toString())
    }
}
