/*
 * Sends a like request for a moment comment with the caller's map. After onSuccess it reports the
 * QA_THUMB mission when the map marks the comment thumbed. A failure toasts the message and then
 * passes the code to onFailure.
 */
package qa

import app.log.Logger
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.util.ToastUtil
import plan365.ActionCode
import plan365.MissionManager

internal suspend fun zanCommentAction(
    map: Map<String, Any>,
    onSuccess: () -> Unit,
    onFailure: (code: Int) -> Unit,
) {
    HttpResponseUtil.executeResponseError(
        ApiManager.getApi().momentLike(map),
        {
            onSuccess.invoke()
            // Only a Boolean true counts here: a missing key, false, or a non-Boolean such as the
            // Int 1 skips the report.
            if (map.containsKey("is_thumbed") && map["is_thumbed"] == true) {
                //玩家赞别人
                Logger.debug("Mission365", "complete mission mondo_thumb")
                // CloserApp.getContext() must be non-null at this point, or the !! throws after
                // onSuccess has already run.
                MissionManager.instance.reportMission(
                    CloserApp.getContext()!!,
                    ActionCode.QA_THUMB.code
                )
            }
        },
        { code, msg ->
            ToastUtil.showToast(msg)
            onFailure.invoke(code)
        })
}
