/*
 * Deletes one answer by id. invokeDelete starts the request with launchIO on GlobalScope, outside
 * any caller's scope. Success toasts a confirmation before calling onSuccess, and failure text
 * goes to DeleteAnswerToast.
 */
package qa

import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.ToastUtil
import kotlinx.coroutines.GlobalScope

internal class DeleteAnswerAction(private val answerId: Int, private val onSuccess: () -> Unit) {
    fun invokeDelete() {
        GlobalScope.launchIO {
            HttpResponseUtil.executeResponse(ApiManager.getApi().deleteAnswer(answerId),
                {
                    ToastUtil.showToast("删除成功")
                    onSuccess.invoke()
                }, DeleteAnswerToast)
        }
    }
}
