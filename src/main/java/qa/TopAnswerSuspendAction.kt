/*
 * Returns a suspend CoroutineScope block that posts answerTop instead of launching it, so the
 * caller must run it, for example through launch; any success toasts and calls back.
 */
package qa

import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.util.ToastUtil
import kotlinx.coroutines.CoroutineScope

val TopAnswerSuspendAction: (Map<String, Any>, () -> Unit) -> suspend CoroutineScope.() -> Unit = { map, callback ->
    {
        val bean = ApiManager.getApi().answerTop(map)
        HttpResponseUtil.executeResponse(bean, {
            ToastUtil.showToast("置顶成功")
            callback()
        }, {
            ToastUtil.showToast(it)
        })
    }
}
