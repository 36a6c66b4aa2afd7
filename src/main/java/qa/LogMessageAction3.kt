package qa

import com.lansavik.belroto.util.ToastUtil

/**
 * Failure handler for makeMsgAllReadCoroutine that shows the given message as a toast.
 */
object LogMessageAction3 : (String) -> Unit {
    override fun invoke(p1: String) {
        ToastUtil.showToast(p1)
    }
}
