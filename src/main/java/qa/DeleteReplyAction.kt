/*
 * Deletes a reply on an IO coroutine in GlobalScope; success only runs onDeleted, with no toast,
 * and LogMessageAction toasts failure messages.
 */
package qa

import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.util.CoroutineScopeKtx
import kotlinx.coroutines.GlobalScope

class DeleteReplyAction(
    private val replyId: Int,
    private val onDeleted: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // No exception handler is passed here, unlike DeleteCommentAction.
        CoroutineScopeKtx.launchIO(GlobalScope) {
            val response = ApiManager.getApi().deleteReplyDetail(replyId)

            HttpResponseUtil.executeResponse(response, {
                onDeleted.invoke()
            }, LogMessageAction)
        }
    }
}
