package qa

import com.lansavik.belroto.util.ToastUtil

/**
 * Failure handler for deleteCommentAction that shows the given message as a toast.
 */
object DeleteCommentFailAction : (String) -> Unit {
    override fun invoke(p1: String) {
        ToastUtil.showToast(p1)
    }
}
