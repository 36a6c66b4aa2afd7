/*
 * Behaves like ExceptionLogToast and toasts the exception's toString() text.
 */
package qa

import com.lansavik.belroto.util.ToastUtil

internal object ExceptionToast : (Exception) -> Unit {
    override fun invoke(p1: Exception) {
        ToastUtil.showToast(p1.toString())
    }
}
