/*
 * Ignores the exception and always toasts a fixed network-failure message.
 */
package qa

import com.lansavik.belroto.util.ToastUtil

internal object NetworkErrorToast: (Exception) -> Unit {
    override fun invoke(p1: Exception) {
        ToastUtil.showToast("网络请求失败，请稍后再试")
    }
}
