/*
 * Deletes a comment by id and type on an IO coroutine in GlobalScope; the success lambda toasts
 * "删除成功" ("deleted") and runs onDeleted, and failures go to DeleteCommentFailAction.
 */
package qa

import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.util.CoroutineScopeKtx
import com.lansavik.belroto.util.ToastUtil
import kotlinx.coroutines.GlobalScope

class DeleteCommentAction(
    private val id: Int,
    private val type: Int,
    private val onDeleted: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        CoroutineScopeKtx.launchIO(GlobalScope, ExceptionLogToast) {
            // The ordered map sends both keys in the body of deleteMoment.
            val map = linkedMapOf<String, Any>("id" to id, "type" to type)
            val response = ApiManager.getApi().deleteMoment(map)

            HttpResponseUtil.executeResponse(response, {
                ToastUtil.showToast("删除成功")
                onDeleted.invoke()
            }, DeleteCommentFailAction)
        }
    }
}
