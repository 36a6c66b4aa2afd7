/*
 * Given a request map and callback, returns a function that, once invoked, launches answerTop in
 * GlobalScope and toasts the outcome.
 */
package qa

import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.util.ToastUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

val CancelTopAnswerAction = { map: Map<String, Any>, callback: () -> Unit ->
    {
        GlobalScope.launch {
            val bean = ApiManager.getApi().answerTop(map)
            HttpResponseUtil.executeResponse(bean, {
                if (it) {
                    ToastUtil.showToast("取消置顶成功")
                }
                // Runs after any success, even when the flag is false.
                callback()
            }, {
                ToastUtil.showToast(it)
            })
        }
    }
}
