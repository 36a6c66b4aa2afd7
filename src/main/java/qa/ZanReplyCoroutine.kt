/*
 * Sends a reply thumb with flag 1, or a cancel with flag 0, along with the current user_id. It
 * calls onSuccess and then reports a mission on a new thumb; errors toast msg and go to onError.
 */
package qa

import app.log.Logger
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import plan365.ActionCode
import plan365.MissionManager

suspend fun zanReplyCoroutine(
    isCancel: Boolean,
    replyId: Int,
    onSuccess: () -> Unit,
    onError: (Int?) -> Unit
) {
    val hashMap = linkedMapOf<String, Any>("user_id" to UserSession.userId)
    val response = ApiManager.getApi().replyThumb(replyId, hashMap, if (isCancel) 0 else 1)
    HttpResponseUtil.executeResponseError(response, {
        // onSuccess runs before the mission report, so if the !! below throws, the caller has
        // already seen success.
        onSuccess()
        if (!isCancel) {
            Logger.info("Mission365", "complete mission mondo_thumb")
            MissionManager.instance.reportMission(CloserApp.getContext()!!, ActionCode.QA_THUMB.code)
        }
    }, { code, msg ->
        ToastUtil.showToast(msg)
        onError(code)
    });
}
