/*
 * Given a request map and callback, returns a function that, once invoked, launches
 * topMomentComment in GlobalScope; success toasts and calls the callback, and failure only toasts.
 */
package qa

import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.util.ToastUtil
import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope

val LaunchTopMomentAction = { map: Map<String, Any>, callback: () -> Unit ->
    {
        GlobalScope.launch {
            val bean = ApiManager.getApi().topMomentComment(map)
            HttpResponseUtil.executeResponse(bean, {
                ToastUtil.showToast("置顶成功")
                callback()
            }, {
                ToastUtil.showToast(it)
            })
        }
    }
}
