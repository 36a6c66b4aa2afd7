/*
 * Failure handler that toasts the given string exactly as passed.
 */
package qa

import com.lansavik.belroto.util.ToastUtil

internal object StringLogToast : (String) -> Unit {
    override fun invoke(p1: String) {
        ToastUtil.showToast(p1)
    }
}
