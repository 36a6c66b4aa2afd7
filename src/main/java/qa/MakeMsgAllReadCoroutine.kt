/*
 * Calls markQaRead; the success lambda toasts "清除成功" ("cleared") and then calls onSuccess, and
 * LogMessageAction toasts failures.
 */
package qa

import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.util.ToastUtil

suspend fun makeMsgAllReadCoroutine(onSuccess: () -> Unit) {
    val response = ApiManager.getApi().markQaRead()
    HttpResponseUtil.executeResponse(response, {
        ToastUtil.showToast("清除成功")
        onSuccess()
    }, LogMessageAction)
}
