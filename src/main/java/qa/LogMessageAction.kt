package qa

import com.lansavik.belroto.util.ToastUtil

/**
 * Failure handler for deleteQuestionCoroutine, DeleteReplyAction and makeMsgAllReadCoroutine that
 * shows the given message as a toast.
 */
object LogMessageAction : (String) -> Unit {
    override fun invoke(p1: String) {
        ToastUtil.showToast(p1)
    }
}
