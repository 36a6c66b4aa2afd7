/*
 * Suspending question delete: the success lambda toasts "删除成功" and then runs onDeleted, and
 * failure messages are toasted by LogMessageAction.
 */
package qa

import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.util.ToastUtil

suspend fun deleteQuestionCoroutine(qid: Int, onDeleted: () -> Unit) {
    val response = ApiManager.getApi().deleteQuestion(qid)
    HttpResponseUtil.executeResponse(response, {
        ToastUtil.showToast("删除成功")
        onDeleted.invoke()
    }, LogMessageAction)
}
