/*
 * Pins a moment comment using the caller's map. Success toasts a confirmation and then runs
 * onSuccess, while failure text goes to TopMomentToast.
 */
package qa

import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.util.ToastUtil

internal suspend fun topMomentAction(map: Map<String, Any>, onSuccess: () -> Unit) {
    HttpResponseUtil.executeResponse(ApiManager.getApi().topMomentComment(map),
        {
            ToastUtil.showToast("置顶成功")
            onSuccess.invoke()
        }, TopMomentToast)
}
