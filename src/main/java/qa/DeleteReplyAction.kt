package qa

import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.util.CoroutineScopeKtx
import zh.c2_2

class DeleteReplyAction(
    private val replyId: Int,
    private val onDeleted: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Unlike DeleteCommentAction, no exception handler is passed, and success shows no toast.
        CoroutineScopeKtx.launchIO(c2_2) {
            val response = ApiManager.api.deleteQaReply(replyId)

            HttpResponseUtil.executeResponse(response, {
                onDeleted.invoke()
            }, LogMessageAction2)
        }
    }
}
