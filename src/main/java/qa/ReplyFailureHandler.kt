/*
 * Ignores the exception, toasts a "try again later" message, and then calls onFailure.
 */
package qa

import com.lansavik.belroto.util.ToastUtil

class ReplyFailureHandler(
    private val onFailure: () -> Unit
) : (Exception) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") exception: Exception) {
        ToastUtil.showToast("评论失败，请稍后再试")
        onFailure()
    }
}
