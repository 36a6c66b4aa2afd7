/*
 * Failure handler for adoptAnswerAction that toasts the given text unchanged.
 */
package qa

import com.lansavik.belroto.util.ToastUtil

internal object AdoptAnswerToast: (String) -> Unit {
    override fun invoke(p1: String) = ToastUtil.showToast(p1)
}
