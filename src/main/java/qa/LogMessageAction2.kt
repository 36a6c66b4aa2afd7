package qa

import com.lansavik.belroto.util.ToastUtil

/**
 * Failure handler for DeleteReplyAction that shows the given message as a toast.
 */
object LogMessageAction2 : (String) -> Unit {
    override fun invoke(p1: String) {
        ToastUtil.showToast(p1)
    }
}
