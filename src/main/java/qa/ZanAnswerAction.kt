/*
 * Toggles an answer's thumb through executeResponseError. When is_thumbed is true it sends 0, and
 * when false it sends 1, so an unthumbed answer sends 1. onSuccess runs before any mission report.
 * A failure toasts the message first and then passes the numeric code to onFailure.
 */
package qa

import app.log.Logger
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.util.ToastUtil
import plan365.ActionCode
import plan365.MissionManager

internal suspend fun zanAnswerAction(is_thumbed: Boolean, answerId : Int, onSuccess: () -> Unit, onFailure: (code: Int) -> Unit) {
    HttpResponseUtil.executeResponseError(
        ApiManager.getApi().answerThumb(answerId, if (is_thumbed) 0 else 1),
        {
            onSuccess.invoke()
            // Only a new thumb completes the mission; CloserApp.getContext() must be set, or !!
            // throws.
            if (!is_thumbed) {
                //玩家赞别人
                Logger.debug("Mission365", "complete mission mondo_thumb")
                MissionManager.instance.reportMission(
                    CloserApp.getContext()!!,
                    ActionCode.QA_THUMB.code
                )
            }
        }, { code, msg ->
            ToastUtil.showToast(msg)
            onFailure.invoke(code)
        })
}
